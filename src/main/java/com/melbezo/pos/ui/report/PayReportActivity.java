/*
 * Summarizes paid orders by payment way and can print the summary. refreshData observes the order
 * list from ReportViewModel, folds orders with state 2 into one PayReport per way code, and
 * refills payReports, the list the adapter displays. The print button asks for a Bluetooth device
 * and sends receipt() to that address through PrinterUtils, so the receipt reflects whatever
 * payReports holds at that moment. Tapping a row opens PayOrderListActivity.
 */
package com.melbezo.pos.ui.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.model.PayReport;
import com.melbezo.pos.core.viewmodel.ReportViewModel;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.ui.payorder.PayOrderListActivity;
import com.melbezo.pos.utils.comm.DateUtils;
import com.melbezo.pos.utils.printer.PrinterUtils;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PayReportActivity extends BaseScanActivity {
    private static final String TAG = "PayReportActivity";

    private ReportViewModel model;
    private Button btnPrint;

    private RecyclerView recyclerView;
    private PayReportAdapter payReportAdapter;
    /**
     * Shared with PayReportAdapter by reference, so it is refilled in place rather than replaced.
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
                // receipt() is built when the device address arrives, not when the button is
                // pressed.
                requestBlueTooth(PayReportActivity.this, address -> PrinterUtils.getInstance(PayReportActivity.this).print(address, receipt()));
            }
        });

        // The adapter must exist before refreshData, whose observer calls notifyDataSetChanged on
        // it.
        initRecyclerView();
        refreshData();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void refreshData(){
        // 今日已支付订单按支付方式汇总
        model.getPayOrderListResult().observe(this, data -> handlerData(data, page -> {
            // LinkedHashMap keeps rows in the order each way code first appears in the page.
            Map<String, PayReport> rows = new LinkedHashMap<>();
            for (PayOrder order : page.getRecords()) {
                // Orders whose state isn't 2 are left out of both total and count.
                if (order.getState() != 2) {
                    continue;
                }
                PayReport row = rows.get(order.getWayCode());
                if (row == null) {
                    row = new PayReport(order.getWayCode());
                    rows.put(order.getWayCode(), row);
                }
                // Scale 2 turns cents into yuan exactly, e.g. 1234 gives 12.34; the sum is done in
                // BigDecimal and stored back as a double.
                row.setTotal(BigDecimal.valueOf(row.getTotal()).add(BigDecimal.valueOf(order.getAmount(), 2)).doubleValue());
                row.setCount(row.getCount() + 1);
            }
            payReports.clear();
            payReports.addAll(rows.values());
            payReportAdapter.notifyDataSetChanged();
        }));
        // Loading starts after the observer is attached, so the result is not missed.
        model.loadPayOrderList();
    }

    /**
     * 汇总小票：标题、日期、每种支付方式一行、合计，GBK 编码
     */
    private Vector<Byte> receipt() {
        StringBuilder text = new StringBuilder("收费汇总\n");
        text.append("日期: ").append(DateUtils.formatDate(new Date(), "yyyy-MM-dd")).append("\n");
        // Row totals print as doubles, e.g. 5.0, while the grand total is summed in BigDecimal and
        // printed with toPlainString, so rows of 12.34 and 5.0 give a total of 17.34.
        BigDecimal total = BigDecimal.ZERO;
        for (PayReport row : payReports) {
            text.append(row.getPayment()).append("  ").append(row.getTotal()).append("  ").append(row.getCount()).append("笔\n");
            total = total.add(BigDecimal.valueOf(row.getTotal()));
        }
        text.append("合计: ").append(total.toPlainString()).append("\n\n\n");
        Vector<Byte> data = new Vector<>();
        // GBK encodes the Chinese labels; each byte is boxed into the Vector that
        // PrinterUtils.print takes.
        for (byte b : text.toString().getBytes(Charset.forName("GBK"))) {
            data.add(b);
        }
        return data;
    }

    private void initRecyclerView() {
        payReportAdapter = new PayReportAdapter(this, payReports, new PayReportAdapter.ItemListener() {
            @Override
            public void onItemClick(PayReport item) {
                // The clicked row isn't passed on; the list screen opens without extras.
                startActivity(new Intent(PayReportActivity.this, PayOrderListActivity.class));
            }
        });

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(payReportAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

}
