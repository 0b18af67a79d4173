/*
 * Shows a paid order passed in the intent and refunds by a scanned code. The refund button opens a
 * camera scan, the hardware scanner is listened to from onCreate, and either code is passed
 * unchanged to PosViewModel.refund. The order from the intent only fills the display fields and is
 * not part of the refund request. The refund result observer shows a success alert that closes the
 * screen, and re-enables btnRefund on error.
 */
package com.melbezo.pos.ui.pos;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.core.viewmodel.PosViewModel;
import com.melbezo.pos.databinding.ActivityRefundBinding;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.utils.comm.DateUtils;
import com.melbezo.pos.utils.view.DialogUtils;

import java.text.DecimalFormat;

/**
 * 支付退款
 */
public class RefundActivity extends BaseScanActivity {
    public static final String TAG = "RefundActivity";

    private PosViewModel model;

    private Button btnRefund;
    private ActivityRefundBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用viewbinding
        binding = ActivityRefundBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        // setup back button in actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("支付退款");//设置标题
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        PayOrder payOrder = null;
        Intent intent = getIntent();
        // API 33 has the typed getSerializableExtra overload; older levels use the untyped one
        // with a cast. A missing extra gives null and leaves every field as the layout set it.
        if (Build.VERSION.SDK_INT >= 33) {
            payOrder = intent.getSerializableExtra("data", PayOrder.class);
        } else {
            payOrder = (PayOrder) intent.getSerializableExtra("data");
        }
        if (payOrder != null) {
            binding.payOrderId.setTextColor(Color.BLACK);
            binding.payOrderId.setText(payOrder.getPayOrderId());
            binding.payTime.setTextColor(Color.BLACK);
            binding.payTime.setText(DateUtils.formatDate(payOrder.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
            binding.payWay.setTextColor(Color.BLACK);
            // Only WX_BAR and ALI_BAR, in any letter case, are written to payWay; any other way
            // code leaves its text as the layout set it, though its colour still turns black.
            if (payOrder.getWayCode().equalsIgnoreCase("WX_BAR")) {
                binding.payWay.setText(payOrder.getWayCode());
            } else if (payOrder.getWayCode().equalsIgnoreCase("ALI_BAR")) {
                binding.payWay.setText(payOrder.getWayCode());
            }
            // Yuan with thousands grouping and two decimals, e.g. 1234567 fen formats as
            // "12,345.67".
            DecimalFormat df=new DecimalFormat("###,###,##0.00");
            // State 2 shows the amount black with a leading plus, e.g. 500 reads "+5.00"; any
            // other state shows it red without a sign. Dividing by 100.0 keeps the cents, where
            // integer division would turn 550 into 5 rather than 5.50.
            if (payOrder.getState() == 2) {
                binding.payAmount.setText("+" + df.format(payOrder.getAmount()/100.0));
                binding.payAmount.setTextColor(Color.BLACK);
            } else {
                binding.payAmount.setText(df.format(payOrder.getAmount()/100.0));
                binding.payAmount.setTextColor(Color.RED);
            }
        }

        model = new ViewModelProvider(this).get(PosViewModel.class);
        // On ERROR the button is re-enabled and the same stateData still goes on to handlerData;
        // the success alert appears only when handlerData passes a non-null response.
        model.getRefundResult().observe(this, stateData -> {
            // 解析接口返回数据
            if (stateData.getStatus() == StateData.DataStatus.ERROR) {
                btnRefund.setEnabled(true);
            }
            handlerData(stateData, response -> {
                if (response != null) {
                    DialogUtils.showAlert(RefundActivity.this, "退款成功，资金将原路返回！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            btnRefund.setEnabled(true);
                            finish();
                        }
                    });
                }
            });
        });

        btnRefund = binding.btnrefund;
        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabled again by onActivityResult when the scan is canceled, when the refund
                // fails, or after a successful refund.
                btnRefund.setEnabled(false);
                requestScan(RefundActivity.this, new OnScanListener() {
                    @Override
                    public void onSuccess(String barcode) {
                        doRefundPay(barcode);
                    }
                });
            }
        });

        // 启动扫描枪
        requestBarCode(this, new OnBarCodeListener() {
            @Override
            public void onSuccess(String barcode) {
                // Hardware scanner codes go straight to the refund without disabling btnRefund.
                doRefundPay(barcode);
            }
        });

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results never reach the superclass.
        if (resultCode == RESULT_CANCELED) {
            // Only a canceled camera scan unlocks the refund button; other canceled requests
            // return without touching it.
            if (requestCode == CAMERA_REQ_CODE) {
                btnRefund.setEnabled(true);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doRefundPay(String barcode) {
        // The scanned code is the only refund argument; the outcome arrives through the
        // getRefundResult observer.
        model.refund(barcode);
    }

}
