/*
 * Takes a payment: the cashier types an amount, then a payment code arrives either from the camera
 * scan started by the pay button or from the hardware barcode scanner started in onCreate. Both
 * paths end in doTradePay, which turns the amount into cents, picks a way code from the code's
 * digit pattern and hands the order to PosViewModel.trade. The trade result observed in onCreate
 * plays a sound and shows a dialog whose button closes the screen.
 */
package com.melbezo.pos.ui.pos;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.melbezo.pos.R;
import com.melbezo.pos.core.model.PayOrder;
import com.melbezo.pos.core.retrofit.StateData;
import com.melbezo.pos.core.viewmodel.PosViewModel;
import com.melbezo.pos.databinding.ActivityPayorderBinding;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.utils.comm.CommUtils;
import com.melbezo.pos.utils.view.DialogUtils;

/**
 * 收银台
 */
public class PayOrderActivity extends BaseScanActivity {
    public static final String TAG = "PayOrderActivity";

    private PosViewModel model;

    private TextView textAmount;
    private Button btnPay;
    private ActivityPayorderBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用viewbinding
        binding = ActivityPayorderBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        // setup back button in actionbar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("移动支付");//设置标题
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        model = new ViewModelProvider(this).get(PosViewModel.class);
        // Registered before any trade can be sent, so results of model.trade arrive here. An ERROR
        // status is handled directly and other statuses go to handlerData; the success dialog
        // appears only if handlerData passes a non-null response.
        model.getTradeResult().observe(this, stateData -> {
            // 解析接口返回数据
            if (stateData.getStatus() == StateData.DataStatus.ERROR) {
                loading(false);
                playSound(R.raw.payerror);
                stateData.created();
                DialogUtils.showAlertDialog(this, "支付失败，请重新支付！", false, new View.OnClickListener() {
                    public void onClick(View v) {
                        btnPay.setEnabled(true);
                        finish();
                    }
                });
            } else {
                handlerData(stateData, response -> {
                    if (response != null) {
                        playSound(R.raw.paysuccess);

                        DialogUtils.showAlertDialog(this, "支付成功！", true, new View.OnClickListener() {
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                });
            }
        });

        textAmount = binding.amount;
        btnPay = binding.btnPay;
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtAmt = String.valueOf(textAmount.getText());
                // Checked before scanning so an empty amount never opens the camera; doTradePay
                // repeats the check because hardware scanner codes never pass through this button.
                if (TextUtils.isEmpty(txtAmt)) {
                    DialogUtils.showAlert(PayOrderActivity.this, "请录入收款金额！");
                    return;
                }
                // Stays disabled while the camera scan runs; onActivityResult enables it again if
                // that scan is canceled.
                btnPay.setEnabled(false);
                requestScan(PayOrderActivity.this, new OnScanListener() {
                    @Override
                    public void onSuccess(String barcode) {
                        doTradePay(barcode);
                    }
                });
            }
        });

        // 启动扫描枪
        requestBarCode(this, new OnBarCodeListener() {
            @Override
            public void onSuccess(String barcode) {
                // A hardware scanner code goes straight to payment, without first passing the
                // button's amount check or disabling the button.
                doTradePay(barcode);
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
            // Only a canceled camera scan unlocks the pay button; canceled results for other
            // request codes return without touching it.
            if (requestCode == CAMERA_REQ_CODE) {
                btnPay.setEnabled(true);
            }
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void doTradePay(String barcode) {
        String txtAmt = String.valueOf(textAmount.getText());
        if (TextUtils.isEmpty(txtAmt)) {
            DialogUtils.showAlert(this, "请录入收款金额！");
            return;
        }

        // The button is enabled again only when CommUtils.isFastDoubleClick reports no repeated
        // call; a repeated call returns here with the button still disabled and no trade sent.
        btnPay.setEnabled(false);
        // 判断快速双击发送
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        btnPay.setEnabled(true);

        PayOrder payOrder = new PayOrder();
        // 订单支付金额 单位：cent, 支付时传入整型值, 此处*100，默认2位小数按照分格式传入,
        try {
            // Yuan text becomes whole cents, and rounding absorbs floating-point error, e.g.
            // "0.29" gives 28.999999999999996, rounded to 29. Non-numeric text lands in the catch.
            payOrder.setAmount(Math.round(Double.parseDouble(txtAmt) * 100));
        } catch (NumberFormatException e) {
            DialogUtils.showAlert(this, "请录入收款金额！");
            return;
        }
        payOrder.setCurrency("CNY");

        // 正则判断是微信还是支付宝
        if (barcode.matches("^(?:2[5-9]|30)\\d{14,22}$")) { // 25-30
            payOrder.setWayCode("ALI_BAR");
            // 支付宝
        } else if (barcode.matches("^1[0-5]\\d{16}$")) { // 10-15
            payOrder.setWayCode("WX_BAR");
            // 微信
        }

        // When neither pattern matched, the way code is empty and no trade is sent.
        if (TextUtils.isEmpty(payOrder.getWayCode())) {
            DialogUtils.showAlert(PayOrderActivity.this, "不是有效的二维码！");
            return;
        }
        // The outcome comes back through the getTradeResult observer set up in onCreate.
        model.trade(payOrder);
    }

}
