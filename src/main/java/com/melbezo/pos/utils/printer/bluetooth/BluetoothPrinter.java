/*
 * Connects to a Bluetooth device over an insecure RFCOMM socket that uses the Serial Port Profile
 * UUID, then moves raw bytes through it. openPort must succeed before writing or reading: while no
 * socket exists, the write methods return without writing and readData throws. closePort closes
 * and drops the socket so that a later openPort can create a new one.
 */
package com.melbezo.pos.utils.printer.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melbezo.pos.utils.printer.Printer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.Vector;

public class BluetoothPrinter extends Printer {
    private static final String TAG = "BluetoothPrinter";

    // Serial Port Profile UUID
    private static final UUID SERIAL_PORT_SERVICE_CLASS_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final String NAME = "BluetoothPort";

    // Member fields
    private BluetoothAdapter mAdapter = null;
    private BluetoothDevice device;
    private BluetoothSocket mSocket;
    private String macAddress = "";
    /**
     * Set to STATE_CONNECTED after connect succeeds, and back to STATE_NONE on a failed open or a
     * clean close.
     */
    private int state = STATE_NONE;
    private Context context;

    // Constants that indicate the current connection state
    private final static int STATE_CONNECTED   = 3;
    private final static int STATE_NONE        = 0;

    public BluetoothPrinter(Context context, String macAddress) {
        this.context = context;
        this.macAddress = macAddress;
    }

    @Override
    public boolean openPort() {
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null when the device has no Bluetooth hardware.
        if (null == mAdapter) {
            state = STATE_NONE;
            Log.e(TAG, "Bluetooth is not support");
            macAddress = "";
            return false;
        }

        if (!mAdapter.isEnabled()) {
            state = STATE_NONE;
            Log.e(TAG, "Bluetooth is not open");
            // Only an Activity context can show the enable prompt; other contexts skip it. Either
            // way this call returns false, so the caller must open again once Bluetooth is on.
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Ask the user to enable Bluetooth through the caller's activity
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(enableIntent, 0);
            }
            macAddress = "";
            return false;
        }

        try {
            // checkBluetoothAddress needs the uppercase colon-separated form, such as
            // 00:11:22:33:44:55; lowercase hex fails and no connection is tried.
            if (BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                device = mAdapter.getRemoteDevice(macAddress);
                mSocket = device.createInsecureRfcommSocketToServiceRecord(SERIAL_PORT_SERVICE_CLASS_UUID);
                // connect blocks until it is connected or throws IOException; PrinterManager calls
                // openPort from a pool task rather than the calling thread.
                mSocket.connect();
                state = STATE_CONNECTED;
                return true;
            } else {
                macAddress="";
                state = STATE_NONE;
                Log.e(TAG, "Bluetooth address is invalid");
                return false;
            }
        } catch (IOException e) {
            macAddress = "";
            e.printStackTrace();
            // Closes the socket that was created but never connected, so none is left open.
            closePort();
            return false;
        }
    }

    public void writeData(byte[] value) {
        // Ignores null or empty input; unlike the Vector overload, this one logs an IOException
        // without rethrowing it.
        if (mSocket == null || value == null || value.length <= 0) return;

        try {
            OutputStream os = mSocket.getOutputStream();
            os.write(value, 0, value.length);
            mSocket.getOutputStream().flush();
        } catch (IOException e) {
            String msg = "Exception occured while sending data immediately: ";
            Log.e(TAG, msg, e);
        }
    }

    @Override
    public void writeData(Vector<Byte> data) throws IOException {
        writeData(data, 0, data.size());
    }

    @Override
    public void writeData(Vector<Byte> data, int offset, int size) throws IOException {
        if (mSocket == null || data == null || data.size() <= 0) return;

        try {
            OutputStream os = mSocket.getOutputStream();
            // offset and size index into the array converted from data, so offset + size must not
            // exceed data.size() or write throws IndexOutOfBoundsException.
            os.write(convertVectorByteToBytes(data), offset, size);
            mSocket.getOutputStream().flush();
        } catch (IOException e) {
            String msg = "Exception occured while sending data immediately: ";
            Log.e(TAG, msg, e);
            // Rethrown after logging so that PrinterManager's callers see the failure.
            throw e;
        }
    }

    @Override
    public int readData(byte[] buffer) throws IOException {
        int len;
        if (mSocket == null)     throw new IOException();
        try {
            // Blocks until data arrives, then returns the number of bytes placed in buffer, or -1
            // at end of stream.
            len = mSocket.getInputStream().read(buffer);
            Log.e(TAG, "read length"+len);
            return len;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "connection device is lost");
            throw e;
        }
    }

    private void closeConn() throws IOException {
        // With the socket nulled, later writes do nothing and reads throw until openPort runs
        // again.
        if (mSocket != null) { mSocket.close(); mSocket = null; }
    }

    @Override
    public boolean closePort() {
        try {
            closeConn();
            // Reset only after a close that did not throw; if close fails, false is returned and
            // the socket reference is kept.
            state = STATE_NONE;
            return true;
        } catch (IOException e) { Log.e(TAG, "Close port error! ", e); }
        return false;
    }
}
