/*
 * Requests pairs of runtime permissions chosen by API level and passes the caller's requestCode
 * through, so the answer reaches that activity's onRequestPermissionsResult. Scan and photo
 * requests ask for the same pair: the camera plus image reading. Bluetooth asks for connect and
 * scan on newer releases and for the legacy pair below them. GPS asks for both fine and coarse
 * location.
 */
package com.melbezo.pos.utils.comm;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * 每次申请两项权限，BaseScanActivity 在两项都允许后继续
 */
public class PermissionsUtility {

    /**
     * From Android 13 (TIRAMISU), reading images needs READ_MEDIA_IMAGES; earlier releases use
     * READ_EXTERNAL_STORAGE.
     */
    private static String readImages() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void requestScanPermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA, readImages()}, requestCode);
    }

    public static void requestPhotoPermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA, readImages()}, requestCode);
    }

    public static void requestBluetoothPermission(int requestCode, Activity activity) {
        // Android 12 (S) split Bluetooth into the runtime permissions BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN; below it, the install-time BLUETOOTH and BLUETOOTH_ADMIN pair is
        // requested.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN}
                : new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestGpsPermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
    }
}
