/*
 * Tests the charge summary opened from the first home row, the payment records it leads to, and
 * printing the summary to a Bluetooth printer. setUp seeds three paid orders for today, two WX_BAR
 * and one ALI_BAR, and waits for one summary row per way code. Printing goes through the Bluetooth
 * permission request, the paired-device list activity and its result. The bytes written to the
 * socket are captured by the RecordingBluetoothSocket shadow and decoded as GBK.
 */
package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.nextStarted;
import static com.melbezo.pos.TestSupport.open;
import static com.melbezo.pos.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melbezo.pos.R;
import com.melbezo.pos.RecordingBluetoothSocket;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.ui.base.BaseScanActivity;
import com.melbezo.pos.ui.report.PayReportActivity;
import com.melbezo.pos.utils.printer.bluetooth.BluetoothDeviceList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Charge summary and its printing, and payment records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingBluetoothSocket.class)
public class SummaryPrintTest {
    /**
     * Address of the only bonded device; printTo checks that the first list entry ends with it.
     */
    private static final String PRINTER = "00:11:22:33:44:66";
    private PayReportActivity summary;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server().clearOrders();
        server().addOrder("WX_BAR", 1234, 2, new Date());
        server().addOrder("WX_BAR", 500, 2, new Date());
        server().addOrder("ALI_BAR", 2000, 2, new Date());
        Activity main = open(login());
        RecyclerView homeRows = main.findViewById(R.id.recyclerView);
        // The home list fills asynchronously; once its three rows exist, the first one opens the
        // summary.
        StandIns.idleUntil(() -> homeRows.getChildCount() == 3);
        homeRows.getChildAt(0).performClick();
        summary = open(nextStarted(main));
        rows = summary.findViewById(R.id.recyclerView);
        StandIns.idleUntil(() -> rows.getChildCount() == 2);
    }

    private String cell(int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void summaryHasOneRowPerWayCodeAndOpensTheRecords() throws Exception {
        assertEquals("WX_BAR", cell(0, R.id.textView1));
        // 12.34 + 5.00 = 17.34 for the two WX_BAR orders.
        assertEquals("17.34", cell(0, R.id.textView2));
        assertEquals("2", cell(0, R.id.textView3));
        assertEquals("ALI_BAR", cell(1, R.id.textView1));
        // Compared as a number because the exact text is not pinned on screen; the printout shows
        // it as 20.0.
        assertEquals(20.0, Double.parseDouble(cell(1, R.id.textView2)), 0);
        assertEquals("1", cell(1, R.id.textView3));

        rows.getChildAt(0).performClick();
        Activity records = open(nextStarted(summary));
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // The records fill asynchronously; amounts are checked as a set because row order is not
        // asserted, each shown as ￥ with two decimals.
        StandIns.idleUntil(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        List<String> amounts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            amounts.add(((TextView) list.getChildAt(i).findViewById(R.id.textView3)).getText().toString());
        }
        assertTrue(amounts.toString(), amounts.containsAll(Arrays.asList("￥12.34", "￥5.00", "￥20.00")));
        List<String> requests = server().requests;
        // Clearing first makes the reload's request the first one recorded.
        requests.clear();
        shadowOf(records).clickMenuItem(R.id.action_reload);
        StandIns.idleUntil(() -> !requests.isEmpty());
        assertTrue(requests.get(0).startsWith("GET /mch/api/payOrder?"));
    }

    /** Print, grant Bluetooth, pick the printer from the list. */
    private void printTo(String address) throws Exception {
        summary.findViewById(R.id.btn_Print).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(summary).getLastRequestedPermission();
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, request.requestedPermissions[0]);
        // Granting on the application as well as passing the result means later permission checks
        // made by the activity also succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        summary.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(summary).getNextStartedActivityForResult();
        assertEquals(BaseScanActivity.BLUETOOTH_REQ_CODE, pick.requestCode);
        // Clears the recorded starts so that a later nextStarted(summary) sees only activities
        // started after the device is picked.
        shadowOf(summary).clearNextStartedActivities();
        BluetoothDeviceList list = open(pick.intent);
        ListView devices = list.findViewById(R.id.lvPairedDevices);
        assertTrue(devices.getAdapter().getItem(0).toString().endsWith(address));
        // Clicking the first paired device must finish the list with RESULT_OK; that result intent
        // is handed back to the summary as the pick result.
        shadowOf(devices).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(summary).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    @Test
    public void printingAsksToEnableBluetoothThenSendsTheSummaryInGbk() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        // With the adapter off, picking a printer must lead to a request to enable Bluetooth
        // instead of printing.
        shadowOf(adapter).setEnabled(false);

        printTo(PRINTER);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, nextStarted(summary).getAction());

        shadowOf(adapter).setEnabled(true);
        // Reset so the poll below waits for a socket from this print and not an earlier one.
        RecordingBluetoothSocket.last = null;
        printTo(PRINTER);
        StandIns.idleUntil(() -> RecordingBluetoothSocket.last != null);
        InputStream sink = RecordingBluetoothSocket.last.getOutputStreamSink();
        // The bytes arrive asynchronously, so the sink is polled until some are available; an
        // exception counts as not ready yet.
        StandIns.idleUntil(() -> {
            try {
                return sink.available() > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // All bytes available so far are read in one go and decoded as GBK.
        String printed = new String(sink.readNBytes(sink.available()), Charset.forName("GBK"));

        assertTrue(printed, printed.startsWith("收费汇总\n日期: "));
        assertTrue(printed, printed.contains("WX_BAR  17.34  2笔\n"));
        // ALI_BAR's total prints as 20.0 and WX_BAR's as 17.34, and the grand total is 17.34 +
        // 20.0 = 37.34.
        assertTrue(printed, printed.contains("ALI_BAR  20.0  1笔\n"));
        assertTrue(printed, printed.contains("合计: 37.34\n"));
    }
}
