/*
 * A screen with a fixed title that lists payment orders from PayOrderViewModel using
 * PayOrderListAdapter. onCreate observes the model's result, builds the list around the shared
 * payOrders, then triggers the first load. The options menu can rerun the same query or quit the
 * app. Each delivered page replaces the list contents and redraws all rows.
 */
package com.melbezo.pos.ui.payorder;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.core.viewmodel.PayOrderViewModel;
import com.melbezo.pos.core.viewmodel.ReportViewModel;
import com.melbezo.pos.ui.base.BaseActivity;
import com.melbezo.pos.ui.decoration.MyDividerItemDecoration;
import com.melbezo.pos.utils.comm.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class PayOrderListActivity extends BaseActivity {
    private static final String TAG = PayOrderListActivity.class.getSimpleName();

    private PayOrderViewModel model;
    private ReportViewModel reportViewModel;
    private RecyclerView recyclerView;
    private PayOrderListAdapter mAdapter;
    private TextView tv_amount, tv_count;

    /**
     * Shared by reference with PayOrderListAdapter, which reads it directly. Refill it in place
     * rather than reassigning it, or the adapter would keep showing the old list.
     */
    private ArrayList<PayOrder> payOrders = new ArrayList<PayOrder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_list);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("支付记录");
        }

        model = new ViewModelProvider(this).get(PayOrderViewModel.class);
        model.getPayOrderListResult().observe(this, new Observer<StateData<PageInfo<List<PayOrder>>>>() {
            @Override
            public void onChanged(StateData<PageInfo<List<PayOrder>>> resp) {
                // A result without data is ignored, so the rows from the previous successful load
                // stay on screen.
                if (resp != null && resp.getData() != null) {
                    payOrders.clear();
                    payOrders.addAll(resp.getData().getRecords());
                    Log.d(TAG, ">>>>>>>>>>>>>>>>"+JsonUtils.toJson(resp.getData().getRecords()));
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Creates mAdapter, on which the observer calls notifyDataSetChanged, before the first
        // load is requested.
        initRecyclerView();

        reLoadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reload and quit are the items from menu_login; any other item goes to the superclass.
        if (item.getItemId()==R.id.action_reload) {
            reLoadData();
            return true;
        }
        if (item.getItemId()==R.id.action_quit) {
            quit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initRecyclerView(){
        tv_amount = findViewById(R.id.tv_amount);
        tv_count = findViewById(R.id.tv_count);

        mAdapter = new PayOrderListAdapter(payOrders, new PayOrderListAdapter.ItemListener() {
            @Override
            public void onItemClick(PayOrder item) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(this,
                DividerItemDecoration.VERTICAL, 0));
    }

    private void reLoadData(){
        // Every reload asks the model for the whole order list again. The new result arrives only
        // through the observer registered in onCreate.
        model.loadPayOrderList();
    }

    private void quit(){
        // finishAffinity closes this activity and those below it in the same task. System.exit(0)
        // then ends the whole process, so no screen or in-memory state survives quitting.
        this.finishAffinity();
        System.exit(0);
    }
}
