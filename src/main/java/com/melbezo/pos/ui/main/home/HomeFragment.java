/*
 * Builds a dashboard fragment that asks `HomeViewModel` for weekly payment figures and shows them
 * as three summary numbers, a list of report rows and a seven-point line chart. One LiveData
 * observer drives everything: it refills the shared `list` used by `HomeAdapter` and the
 * `mValues`/`mLabels` pair used by the chart, then redraws both. `initChart` must run before
 * `setLineChartData`, and the x-axis formatter depends on `mLabels` matching `mValues` entry for
 * entry. Row taps open `PayReportActivity` and the settings menu item opens `PayOrderActivity`.
 */
package com.melbezo.pos.ui.main.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.melbezo.pos.R;
import com.melbezo.pos.core.model.ReportInfo;
import com.melbezo.pos.core.model.ReportPayAmountWeek;
import com.melbezo.pos.core.viewmodel.HomeViewModel;
import com.melbezo.pos.databinding.FragmentHomeBinding;
import com.melbezo.pos.ui.decoration.MyDividerItemDecoration;
import com.melbezo.pos.ui.pos.PayOrderActivity;
import com.melbezo.pos.ui.report.PayReportActivity;
import com.melbezo.pos.utils.comm.JsonUtils;
import com.melbezo.pos.utils.view.DialogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeFragment extends Fragment {

    private final static String TAG = "HomeFragment";

    private FragmentHomeBinding binding;

    private HomeViewModel model;
    private LineChart mLineChart;
    private TextView textView1;

    private HomeAdapter mAdapter;

    /**
     * Chart points and their date labels, kept index-aligned: `mValues.get(i)` has x = i + 1 and
     * label `mLabels.get(i)`. They are fields, so they outlive `onDestroyView`.
     */
    private List<Entry> mValues = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        final TextView tvAmount = binding.tvAmount;
        final TextView tvCount = binding.tvCount;
        final TextView tvAvg = binding.tvAvg;
        mLineChart = binding.lineChart;
        textView1 = binding.textView1;

        model = new ViewModelProvider(this).get(HomeViewModel.class);
        // LiveData delivers only while the view lifecycle is started, which is after
        // `initRecyclerView` below has assigned `mAdapter`, so the observer can use it.
        model.getPayAmountWeekResult().observe(getViewLifecycleOwner(), response ->{
            // Clearing before the null check means a response with no data empties the report
            // list.
            list.clear();
            if(response != null && response.getData()!=null) {
                ReportPayAmountWeek weekData = response.getData();
                DecimalFormat format = new DecimalFormat("###,###,##0");
                Double todayAmount = weekData.getTodayAmount();
                Integer todayPayCount = weekData.getTodayPayCount();
                // Average per payment, guarded against division by zero, e.g. 1500 over 4 payments
                // gives 375, and 0 payments gives 0.
                double avg = todayPayCount != 0 ? todayAmount * 1.0/todayPayCount :0;
                tvAmount.setText(format.format(todayAmount));
                tvCount.setText(String.valueOf(todayPayCount));
                tvAvg.setText(format.format(avg));
                textView1.setText("最近7日交易额: " + format.format(weekData.getPayWeek()) );
                list.add(new ReportInfo("今日交易额", todayAmount, 1));
                list.add(new ReportInfo("昨日交易额", weekData.getYesterdayAmount(), 1));
                list.add(new ReportInfo("最近7日交易额", weekData.getPayWeek(), 1));

                Calendar calendar = Calendar.getInstance();
                // Dates are computed in the Asia/Shanghai zone, so the day labels follow that zone
                // and not the device's own zone.
                TimeZone timeZoneSh = TimeZone.getTimeZone("Asia/Shanghai");
                calendar.setTimeZone(timeZoneSh);
                Date date = new Date();
                List<Float> arr = weekData.getDataArray();

                mValues.clear();
                mLabels.clear();

                // The last array element is today and each earlier one is a day before, e.g. with
                // 7 values i=0 subtracts 6 days and i=6 subtracts none.
                for (int i=0;i<arr.size(); i++) {
                    mValues.add(new Entry( i+1, arr.get(i)));
                    calendar.setTime(date);
                    calendar.add(Calendar.DAY_OF_MONTH, (arr.size() - i - 1) * -1);

                    // `Calendar.MONTH` is zero-based, hence the +1; the label reads month.day with
                    // no padding.
                    mLabels.add((calendar.get(Calendar.MONTH)+1) + "." + calendar.get(Calendar.DAY_OF_MONTH));

                }
                // Runs only after both mValues and mLabels are refilled, since the axis formatter
                // reads mLabels.
                setLineChartData();
                Log.d(TAG, ">>>>>>>>>>>>>>>>" + JsonUtils.toJson( weekData));
            }
            // Runs even when the response had no data, so the cleared list is reflected in the
            // RecyclerView.
            mAdapter.notifyDataSetChanged();


        });

        initRecyclerView();
        initChart();
        // On first creation `mValues` is empty and this returns at once. When the view is
        // recreated, the fields still hold earlier data, so the new chart redraws that data before
        // the reload finishes.
        setLineChartData();
        // Triggers the request whose result reaches the observer above.
        model.loadPayAmountWeek();
        setHasOptionsMenu(true);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_home, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The settings item opens the payment order screen instead of a settings page.
        if (itemId == R.id.item_setting) {
            requestScan();
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared with `HomeAdapter` by reference; the observer mutates it and then calls
     * `notifyDataSetChanged`.
     */
    private List<ReportInfo> list = new ArrayList<>();

    private void initRecyclerView() {

        // Every row opens the same `PayReportActivity`, whichever `ReportInfo` was tapped.
        mAdapter = new HomeAdapter(list, new HomeAdapter.ItemListener() {
            @Override
            public void onItemClick(ReportInfo item) {
                startActivity(new Intent(getActivity(), PayReportActivity.class));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getContext(), 1, 0));
    }


    private void requestScan() {

        Intent intent = new Intent(getActivity(), PayOrderActivity.class);
        startActivity(intent);

    }

    /**
     * Shows the given code in an alert dialog.
     */
    private void doTradePay(String authCode) {
        DialogUtils.showAlert(getContext(), authCode);
    }


    public void initChart() {
        mLineChart.setLogEnabled(true);
        Description description = new Description();
        description.setText("");
        description.setTextAlign(Paint.Align.LEFT);
        mLineChart.setDescription(description);
        mLineChart.setNoDataText("没有数据");
        mLineChart.setNoDataTextColor(Color.RED);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setDrawBorders(false);
        mLineChart.setBorderColor(Color.RED);
        mLineChart.setBorderWidth(3.0f);
        mLineChart.setTouchEnabled(true);
        // Dragging, scaling and double-tap zoom are off, so the seven-day range stays fixed on
        // screen.
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.animateX(1000);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setHighlightPerDragEnabled(false);
        mLineChart.setDragDecelerationEnabled(false);

        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(0.0f);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12f);

        // Fixes the x range to 1–7 to match the x values i + 1 given to seven entries; a response
        // with fewer or more values does not change this range.
        xAxis.setAxisMinimum(1);
        xAxis.setAxisMaximum(7f);
        xAxis.setLabelCount(6);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setAxisLineColor(Color.LTGRAY);
        xAxis.setAxisLineWidth(0.5f);
        // Maps x value 1 to mLabels[0]. Every x the axis labels needs a matching entry in mLabels.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return mLabels.get( (int) value - 1);
            }
        });


        YAxis leftAxis = mLineChart.getAxisLeft();
        YAxis rightAxis = mLineChart.getAxisRight();

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Left-axis labels are spaced at least 20 units apart.
        leftAxis.setGranularity(20);

        rightAxis.setEnabled(false);
        leftAxis.setEnabled(true);

        leftAxis.setGridColor(Color.LTGRAY);
        leftAxis.setDrawLabels(true);
        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextSize(12f);
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setMinWidth(0f);
        leftAxis.setMaxWidth(200f);
        leftAxis.setDrawGridLines(false);
        l = mLineChart.getLegend();
        l.setEnabled(false);
    }


    private void setLineChartData() {
        // With no points the method leaves the chart alone, so the no-data text set in `initChart`
        // stays visible.
        if(mValues.size() == 0)
            return;
        // create a dataset and give it a type
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            // Reusing the existing dataset keeps its styling and only swaps the values, then both
            // the data object and the chart are told to recompute before redrawing.
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(mValues);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // Only reached the first time data arrives for this chart view; the styled dataset
            // built here is then reused on later updates.
            LineDataSet set1 = new LineDataSet(mValues, "近7日交易金额");

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setHighlightEnabled(true);
            set1.setValueTextColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setColor(Color.GREEN);
            set1.setCircleColor(Color.GREEN);
            set1.setDrawHighlightIndicators(false);
            set1.setHighLightColor(Color.CYAN);
            set1.setValueTextSize(10f);
            set1.setDrawCircles(true);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setFillAlpha(20);
            set1.setFillColor(Color.GREEN);
            set1.setCircleHoleColor(Color.WHITE);
            set1.setHighlightLineWidth(0.5f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawValues(false);

            // Formats point values as whole numbers with grouping, although value drawing is
            // turned off just above.
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0");

            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return mFormat.format(value);
                }
            });


            // create a data object with the data sets
            LineData data = new LineData(set1);
            // Value text is disabled on the data object as well as on the dataset, so no numbers
            // are drawn over the points.
            data.setDrawValues(false);

            // set data
            mLineChart.setData(data);
            mLineChart.invalidate();
        }

    }
}
