/*
 * Opens a ZXing scan with a chosen request code and no beep, and reads the scanned text back out
 * of the result intent.
 */
package com.melbezo.pos.utils.comm;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.melbezo.pos.ui.base.BaseScanActivity;

public class ScanUtil {
    /**
     * 打开相机扫码，结果回到 activity 的 onActivityResult
     */
    public static void startScan(Activity activity, int requestCode) {
        new IntentIntegrator(activity)
                .setRequestCode(requestCode)
                .setBeepEnabled(false)
                .initiateScan();
    }

    /**
     * Returns null when the intent has no RESULT extra; a null intent throws.
     */
    public static String decodeData(Intent data) {
        return data.getStringExtra(BaseScanActivity.RESULT);
    }
}
