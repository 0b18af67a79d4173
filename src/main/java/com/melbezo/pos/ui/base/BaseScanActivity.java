/*
 * Extends BaseActivity with scanner, camera, Bluetooth and location requests that share one flow.
 * A request method stores the caller's listener and asks PermissionsUtility for permissions under
 * a fixed request code. onRequestPermissionsResult then launches the matching action once the
 * permissions are granted, and onActivityResult hands the result to the stored listener. Hardware
 * barcode reads arrive separately through a broadcast receiver that is registered in onCreate and
 * removed in onDestroy. Only one listener of each kind is kept, so a second request replaces the
 * first.
 */
package com.melbezo.pos.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.melbezo.pos.utils.comm.CameraUtil;
import com.melbezo.pos.utils.comm.PermissionsUtility;
import com.melbezo.pos.utils.comm.ScanUtil;
import com.melbezo.pos.utils.printer.PrinterUtils;

import java.io.File;

public class BaseScanActivity extends BaseActivity {

    /**
     * Request codes tie a permission request to the activity result that follows it, so each must
     * stay distinct.
     */
    public static final int CAMERA_REQ_CODE = 111;
    public static final int CAMERA_REQ_PHOTO = 222;
    public static final int LOCATION_REQ_GPS = 333;
    public static final int BLUETOOTH_REQ_CODE = 444;
    public static final String RESULT = "SCAN_RESULT";

    private OnScanListener onScanListener;
    private OnPhotoListener onPhotoListener;
    private OnLocationListener onLocationListener;
    private OnBlueToothListener onBlueToothListener;
    private OnBarCodeListener onBarCodeListener;
    private OnResultListener onResultListener;

    private ActivityResultLauncher<Intent> intentActivityResultLauncher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver stays registered from onCreate to onDestroy, so barcode reads are delivered
        // even while the activity is paused.
        IntentFilter intentFilter = new IntentFilter(ACTION_DATA_CODE_RECEIVED);

        // From API 33, runtime receivers must declare whether they are exported; exporting lets
        // broadcasts from another app reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }





    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any listener is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQ_CODE: {
                if (data != null) {
                    String code = ScanUtil.decodeData(data);
                    if (onScanListener != null) onScanListener.onSuccess(code);
                }
                break;
            }
            case CAMERA_REQ_PHOTO:{
                if (onPhotoListener != null) {
                    // The photo comes from CameraUtil.tempFile rather than from the returned
                    // intent, so the camera is expected to have written into that file.
                    File imagePath = CameraUtil.tempFile;
                    onPhotoListener.onSuccess(imagePath);
                }
                break;
            }
            case BLUETOOTH_REQ_CODE:{
                String address = data.getStringExtra("address");

                if (onBlueToothListener != null) {
                    onBlueToothListener.onSuccess(address);
                }
                break;
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // At least two results are required and both of the first two must be granted. For
        // example, [GRANTED, DENIED] returns here and nothing is launched; a request for a single
        // permission never gets past this check.
        if (permissions == null || grantResults == null || grantResults.length < 2) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED
                || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQ_CODE:
                ScanUtil.startScan(BaseScanActivity.this, CAMERA_REQ_CODE);
                break;
            case CAMERA_REQ_PHOTO:
                CameraUtil.openCamera(BaseScanActivity.this, CAMERA_REQ_PHOTO);
                break;
            case BLUETOOTH_REQ_CODE:
                PrinterUtils.openBluetooth(BaseScanActivity.this, BLUETOOTH_REQ_CODE);
                break;
            // Reads the last known GPS fix without waiting for a new one, so the listener can
            // receive null when no fix exists.
            case LOCATION_REQ_GPS:
                if (onLocationListener != null) {
                    LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
                    onLocationListener.onReceive(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                }
                break;
        }
    }


    public void requestBlueTooth(Activity activity, OnBlueToothListener onBlueToothListener) {
        this.onBlueToothListener = onBlueToothListener;

        PermissionsUtility.requestBluetoothPermission(BLUETOOTH_REQ_CODE, activity);

    }

    public void requestBarCode(Activity activity, OnBarCodeListener onBarCodeListener) {
        // Only stores the listener; codes are delivered later by the broadcast receiver.
        this.onBarCodeListener = onBarCodeListener;

    }

    public void requestScan(Activity activity, OnScanListener onScanListener) {
        this.onScanListener = onScanListener;

        PermissionsUtility.requestScanPermission(CAMERA_REQ_CODE, activity);

    }

    public void requestPhoto(Activity activity, OnPhotoListener onPhotoListener) {
        this.onPhotoListener = onPhotoListener;

        PermissionsUtility.requestPhotoPermission(CAMERA_REQ_PHOTO, activity);

    }

    public void requestLocation(Activity activity, OnLocationListener onLocationListener) {
        this.onLocationListener = onLocationListener;

        PermissionsUtility.requestGpsPermission(LOCATION_REQ_GPS, activity);
    }



    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra(DATA);
            byte[] byteData = intent.getByteArrayExtra(SOURCE);
            // A missing or empty data extra is ignored, so the barcode listener only ever receives
            // non-empty codes.
            if (data != null && !data.isEmpty()){
                if (onBarCodeListener != null){
                    onBarCodeListener.onSuccess(data);
                }
            }
        }
    };

    /**
     * Broadcast action sent by the device's scanner service; it is the only action in the
     * receiver's filter.
     */
    private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private static final String DATA = "data";
    private static final String SOURCE = "source_byte";





    public interface  OnBarCodeListener{
        void onSuccess(String code);

    }

    public interface  OnBlueToothListener{
        void onSuccess(String address);

    }

    public interface OnScanListener {

        void onSuccess(String code);
    }

    public interface OnPhotoListener {

        void onSuccess(File photo);
    }

    public interface OnLocationListener {

        void onReceive(Location location);
    }

    public interface OnResultListener {

        void onResult(ActivityResult result);
    }

    public void initLauncher(Activity activity, OnResultListener listener){
        this.onResultListener = listener;

        // registerForActivityResult must be called before the activity reaches STARTED, so
        // initLauncher belongs in onCreate.
        intentActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (listener != null){
                            listener.onResult(result);
                        }

                    }
                }
        );
    }

    public void startActivityForResult(Intent intent){

        // initLauncher must have run first; until then the launcher field is null.
        intentActivityResultLauncher.launch(intent);
    }


}
