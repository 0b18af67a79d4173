/*
 * Loads payment orders through ReportViewModel and lists them with ReportAdapter, and tapping one
 * opens RefundActivity with that order. onCreateView registers the observer, builds the list
 * around the shared payOrders, then asks the model to load. Results are copied into payOrders and
 * the adapter is told to redraw. The observer is tied to the view lifecycle, which matches the
 * binding that onDestroyView releases.
 */
package com.melbezo.pos.ui.main.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.Entry;
import com.melbezo.pos.core.model.PageInfo;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.ReportInfo;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.core.viewmodel.ReportViewModel;
import com.melbezo.pos.databinding.FragmentReportBinding;
import com.melbezo.pos.ui.pos.RefundActivity;
import com.melbezo.pos.utils.comm.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportFragment extends Fragment {
    private static final String TAG = ReportFragment.class.getSimpleName();

    private FragmentReportBinding binding;
    private ReportViewModel model;

    private TextView textView1;
    private ReportAdapter mAdapter;

    private List<Entry> mValues = new ArrayList<Entry>();
    private List<String> mLabels = new ArrayList<>();

    private List<ReportInfo> list = new ArrayList<ReportInfo>();

    /**
     * Handed by reference to ReportAdapter. The observer refills it in place, so it must stay the
     * same object.
     */
    private final ArrayList<PayOrder> payOrders = new ArrayList<PayOrder>();

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentReportBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        model = new ViewModelProvider(this).get(ReportViewModel.class);
        model.getPayOrderListResult().observe(getViewLifecycleOwner(), new Observer<StateData<PageInfo<List<PayOrder>>>>() {
            @Override
            public void onChanged(StateData<PageInfo<List<PayOrder>>> pageInfoStateData) {
                // Cleared before the null checks, so a state without data empties the list instead
                // of keeping the previous page.
                payOrders.clear();
                if(pageInfoStateData!=null&&pageInfoStateData.getData()!=null){
                    // Only the page's records are shown here; other PageInfo fields are not used.
                    payOrders.addAll(pageInfoStateData.getData().getRecords());
                    Log.d(TAG, ">>>>>>>>>>>>>>>>"+ JsonUtils.toJson(pageInfoStateData.getData().getRecords()));
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        initRecyclerView();

        model.loadPayOrderList();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding so the fragment, which can outlive its view, does not hold the
        // destroyed view hierarchy.
        binding = null;
    }

    private void initRecyclerView(){
        mAdapter = new ReportAdapter(payOrders, new ReportAdapter.ItemListener() {
            @Override
            public void onItemClick(PayOrder item) {
                // Open the refund screen for the selected order
                Intent intent = new Intent(getActivity(), RefundActivity.class);
                // The order travels as an Intent extra under the key "data". This requires
                // PayOrder to be Parcelable or Serializable, and RefundActivity must read the same
                // key.
                intent.putExtra("data",item);
                startActivity(intent);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
    }
}
