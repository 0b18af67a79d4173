/*
 * Gives activities one shared entry point to the printer. getInstance creates a single
 * PrinterUtils that holds a PrinterManager and the activity, and the port and print methods pass
 * calls to that manager with the stored activity as context. openBluetooth separately starts the
 * device-list screen.
 */
package com.melbezo.pos.utils.printer;

import android.app.Activity;
import android.content.Intent;

import com.melbezo.pos.utils.printer.bluetooth.BluetoothDeviceList;

import java.util.Vector;

public class PrinterUtils {
    /**
     * Static and assigned only in the constructor, so it stays the activity passed to the first
     * getInstance call.
     */
    private static Activity activity;

    private final PrinterManager printerManager;
    private static PrinterUtils instance;

    private PrinterUtils(Activity activity) {
        PrinterUtils.activity = activity;
        printerManager = new PrinterManager();
    }

    /**
     * The list activity's result returns to the caller's onActivityResult with requestCode as the
     * request code.
     */
    public static void openBluetooth(Activity activity, int requestCode) {
        Intent listBluetoothDevicesIntent = new Intent(activity, BluetoothDeviceList.class);
         activity.startActivityForResult(listBluetoothDevicesIntent, requestCode);
    }

    public static PrinterUtils getInstance(Activity activity) {
        // Later calls return the first instance and ignore their activity argument.
        if (instance == null) { instance = new PrinterUtils(activity); }
        return instance;
    }

    public void closePort() { printerManager.closePort(); }

    public void openUSBPort(String usbId) {}

    public void openSerialPort(String port) {} // Not supported

    public void openBluetoothPort(String macAddress) {
        // A null address is replaced by a fixed default before connecting.
        if (macAddress == null){ macAddress = "00:11:22:33:44:55"; }
        printerManager.openBluetoothPort(activity, macAddress);
    }

    public void print(Vector<Byte> data) { printerManager.print(data); }

    public boolean print(String macAddress, Vector<Byte> data) {
        return printerManager.print(activity, macAddress, data);
    }
}
