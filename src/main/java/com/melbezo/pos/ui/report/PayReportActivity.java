package com.melbezo.pos.ui.report;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayReport;
import com.melbezo.pos.core.viewmodel.ReportViewModel;
import com.melbezo.pos.utils.comm.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Summary screen listing PayReport rows, one per list item.
 */
public class PayReportActivity extends AppCompatActivity {
    private static final String TAG = "PayReportActivity";

    private ReportViewModel model;
    private Button btnPrint;

    private RecyclerView recyclerView;
    private PayReportAdapter payReportAdapter;
    /**
     * The adapter keeps this same list, not a copy, so changes here show only after an adapter
     * notify call.
     */
    private List<PayReport> payReports = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payreport);

        // setup back button in actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("收费汇总");//设置标题
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        model = new ViewModelProvider(this).get(ReportViewModel.class);

        btnPrint = findViewById(R.id.btn_Print);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The adapter must exist before refreshData fills the list.
        initRecyclerView();
        refreshData();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshData(){
        Date current = new Date();
        String yyyyMMdd = DateUtils.formatDate(current, "yyyy-MM-dd");
        // todo 刷新数据
    }

    private void initRecyclerView() {
        payReportAdapter = new PayReportAdapter(this, payReports, new PayReportAdapter.ItemListener() {
            @Override
            public void onItemClick(PayReport item) {

            }
        });

        // LinearLayoutManager defaults to a vertical list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payReportAdapter);
        // VERTICAL must match the layout manager's orientation; it draws a line between vertically
        // stacked rows.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

}
