/*
 * Checks, under Robolectric with the RecordingBluetoothSocket shadow, how PrinterManager and the
 * shared ThreadPool treat a print after the port is closed and a later print that is given an
 * address. The test opens a port, closes it and prints; the first socket must then hold only three
 * expected bytes. It then prints with an address, which must open a fresh socket that receives
 * exactly the text. Print work runs as ThreadPool serial tasks, so the test waits on latch tasks
 * queued behind that work and uses StandIns.idleUntil to wait for socket and state changes.
 */
package com.melbezo.pos.utils.printer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.melbezo.pos.RecordingBluetoothSocket;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.utils.printer.helper.ThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** PrinterManager over ThreadPool: no port, no printing; closing and printing again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingBluetoothSocket.class)
public class PrinterManagerTest {
    private static final String PRINTER = "00:11:22:33:44:77";

    private static Vector<Byte> bytes(String text) {
        Vector<Byte> data = new Vector<>();
        for (byte b : text.getBytes(StandardCharsets.US_ASCII)) {
            data.add(b);
        }
        return data;
    }

    /**
     * Reads only what the socket's output sink already holds, so it returns at once with
     * everything written so far.
     */
    private static byte[] received(ShadowBluetoothSocket socket) throws Exception {
        InputStream sink = socket.getOutputStreamSink();
        return sink.readNBytes(sink.available());
    }

    @Test
    public void dataIsDroppedWithNoOpenPortAndPrintingAgainAfterClosingRebuildsThePool() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrinterManager manager = new PrinterManager();

        manager.openBluetoothPort(app, PRINTER);
        assertTrue(StandIns.idleUntil(manager::getConnState));
        // Kept so that a different last socket later proves the print with an address opened a new
        // connection.
        ShadowBluetoothSocket opened = RecordingBluetoothSocket.last;
        manager.closePort();
        manager.print(bytes("dropped"));
        CountDownLatch done = new CountDownLatch(1);
        // The latch relies on serial tasks running in order: once it counts down, the dropped
        // print queued before it has had its turn.
        ThreadPool.getInstantiation().addSerialTask(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        manager.print(app, PRINTER, bytes("printed"));
        assertTrue(StandIns.idleUntil(() -> RecordingBluetoothSocket.last != opened));
        ShadowBluetoothSocket reopened = RecordingBluetoothSocket.last;
        // Waits for 7 bytes, the length of "printed"; a failing sink read counts as not there yet.
        assertTrue(StandIns.idleUntil(() -> {
            try {
                return reopened.getOutputStreamSink().available() == 7;
            } catch (Exception e) {
                return false;
            }
        }));

        assertNotSame(opened, reopened);
        // The first socket holds only these three bytes, so "dropped" never reached it after the
        // port was closed.
        assertArrayEquals(new byte[]{0x10, 0x04, 0x02}, received(opened));
        assertArrayEquals("printed".getBytes(StandardCharsets.US_ASCII), received(reopened));
        // A second barrier behind the print's serial work; once it has run, the manager is
        // expected to report no connection.
        CountDownLatch closed = new CountDownLatch(1);
        ThreadPool.getInstantiation().addSerialTask(closed::countDown);
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertFalse(manager.getConnState());
    }
}
