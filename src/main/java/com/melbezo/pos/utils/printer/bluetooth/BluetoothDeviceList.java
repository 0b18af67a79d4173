/*
 * Shows bonded Bluetooth devices at once and appends any found after the scan button starts
 * discovery. A tapped row finishes the activity with that device's address. addresses and
 * devicesAdapter grow together, so row i always matches addresses.get(i). The ACTION_FOUND
 * receiver lives from onCreate to onDestroy, and discovery is also cancelled in onDestroy.
 */
package com.melbezo.pos.utils.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.melbezo.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙打印机：列出已配对设备，扫描可加入新发现的设备，点选后以 "address" 返回
 */
public class BluetoothDeviceList extends AppCompatActivity {

    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> devicesAdapter;
    /**
     * Row-parallel list of MAC addresses, also used to skip duplicates.
     */
    private final List<String> addresses = new ArrayList<>();

    /**
     * Broadcasts arrive on the main thread, so adding to the adapter here is allowed.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                addDevice(device);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bluetooth_list);
        setTitle("选择打印机");

        devicesAdapter = new ArrayAdapter<>(this, R.layout.bluetooth_device_name_item);
        ListView lvPairedDevices = findViewById(R.id.lvPairedDevices);
        lvPairedDevices.setAdapter(devicesAdapter);
        // Discovery is stopped before returning, so it doesn't keep running while the caller
        // connects to the chosen printer.
        lvPairedDevices.setOnItemClickListener((parent, view, position, id) -> {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            setResult(RESULT_OK, new Intent().putExtra("address", addresses.get(position)));
            finish();
        });

        // Registered before anything can start discovery, so no device found by this screen's scan
        // is missed.
        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // Null on hardware without Bluetooth; the list then stays empty and the scan button does
        // nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                addDevice(device);
            }
        }
        findViewById(R.id.btBluetoothScan).setOnClickListener(v -> {
            // A tap during a running discovery is ignored instead of restarting it.
            if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.startDiscovery();
            }
        });
    }

    /**
     * A bonded device that discovery finds again appears only once, because rows are deduplicated
     * by address.
     */
    private void addDevice(BluetoothDevice device) {
        if (!addresses.contains(device.getAddress())) {
            addresses.add(device.getAddress());
            // A device without a name is listed as "null" above its address, because string
            // concatenation prints null that way.
            devicesAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
