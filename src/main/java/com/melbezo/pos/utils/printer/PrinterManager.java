/*
 * Runs Bluetooth printer work off the caller's thread. Opening a port, sending a byte vector, and
 * the open-print-close path are each wrapped in a Runnable and handed to the ThreadPool, while a
 * one-thread scheduled executor tries a read from the printer every 1500 ms. The fields mPrinter
 * and isOpenPort are shared between the calling thread, the pool tasks and the timer thread, and
 * isOpenPort becomes true only after openPort succeeds. closePort stops the pool, closes and drops
 * the printer, and shuts the timer down.
 */
package com.melbezo.pos.utils.printer;

import android.content.Context;
import android.util.Log;

import com.melbezo.pos.utils.printer.bluetooth.BluetoothPrinter;
import com.melbezo.pos.utils.printer.helper.ThreadFactoryBuilder;
import com.melbezo.pos.utils.printer.helper.ThreadPool;

import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PrinterManager {
    private static final String TAG = "PrinterManager";
    /**
     * Set by the pool tasks and cleared on a failed open or a successful close; sendData and
     * sendBytes write nothing while it is null.
     */
    private Printer        mPrinter;
    private ThreadPool threadPool;
    /**
     * Read through getConnState; print(data) sends only while this is true.
     */
    private boolean isOpenPort = false;
    private ScheduledExecutorService executorService;

    public PrinterManager() {
        ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder("Timer");
        // One worker thread, so reads never overlap; the first run comes 1500 ms after
        // construction and later runs follow every 1500 ms.
        executorService = new ScheduledThreadPoolExecutor(1,threadFactoryBuilder);
        executorService.scheduleAtFixedRate(threadFactoryBuilder.newThread(new Runnable() {
            public void run() {
                byte[] buffer = new byte[1024];
                int nread;
                try {
                    Log.e(TAG, "wait read ");
                    // With a BluetoothPrinter this blocks on the socket input stream; the count is
                    // only logged and the buffer is discarded.
                    nread=readData(buffer);
                    Log.e(TAG, " read "+nread);
                } catch (Exception e) {

                    // Every exception is caught here because scheduleAtFixedRate cancels all later
                    // runs once a run throws.
                    e.fillInStackTrace();

                }
            }

        }),1500L,1500L,TimeUnit.MILLISECONDS);
    }

    public void closePort() {
        if (threadPool != null) { threadPool.stopThreadPool(); }
        if (mPrinter != null) {
            // The reference and flag are cleared only when the printer reports a successful close;
            // otherwise both keep their values.
            if (mPrinter.closePort()) {
                mPrinter = null;
                isOpenPort = false;
            }
        }
        // The field is nulled after shutdown, and only the constructor creates an executor, so
        // this instance does not poll again.
        if(executorService != null && !executorService.isShutdown()){
            executorService.shutdown();
            executorService = null;
        }

    }

    public void openBluetoothPort(final Context context, final String macAddress) {
        // Any earlier connection is closed on the calling thread before the new open is queued.
        closePort(); //close if previously opened
        threadPool = ThreadPool.getInstantiation();
        threadPool.addSerialTask(new Runnable() {
            public void run() {
                // Cleared while connecting, so getConnState reports false for the whole attempt.
                isOpenPort = false;
                mPrinter = new BluetoothPrinter(context, macAddress);
                isOpenPort = mPrinter.openPort();
                if (!isOpenPort) {
                    if (mPrinter != null) { mPrinter = null; }
                } else {
                    try {
                        // After a successful open, a fixed three-byte request is sent to the
                        // printer.
                        getStatus();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void print(final Vector<Byte> data) {
        // Only queues the write; if the port is not open by the time the task runs, the data is
        // dropped without an error.
        threadPool = ThreadPool.getInstantiation();
        threadPool.addSerialTask(new Runnable() {
            public void run() {
                if (getConnState()) {
                    try {
                        sendData(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Opens a fresh connection, sends the data and closes it again, all inside one pool task.
     */
    public boolean print(final Context context, final String macAddress, final Vector<Byte> data) {
        closePort();
        threadPool = ThreadPool.getInstantiation();
        threadPool.addSerialTask(new Runnable() {
            public void run() {
                isOpenPort = false;
                mPrinter = new BluetoothPrinter(context, macAddress);
                isOpenPort = mPrinter.openPort();
                if (!isOpenPort) {
                    if (mPrinter != null) { mPrinter = null; }
                } else {
                    try {
                        sendData(data);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (mPrinter != null) {
                            mPrinter.closePort();
                            mPrinter = null;
                            isOpenPort = false; }
                        }
                    }
                }
        });
        // Returns false at once, before the queued task runs, so the caller never learns whether
        // printing worked.
        return false;
    }

    public boolean getConnState() {
        return isOpenPort;
    }

    /**
     * Writes the whole vector from offset 0; an IOException from the printer passes up to the
     * calling task.
     */
    private void sendData(Vector<Byte> data) throws IOException {
        if (mPrinter != null) {
            mPrinter.writeData(data, 0, data.size()); // Write by bytes
        }
    }
    public void sendBytes(byte[] value) throws IOException {
        if (mPrinter != null) {
            Vector<Byte> data = new Vector<Byte>();
            // Each byte is boxed into a Vector because the printer's write takes a Vector<Byte>.
            for (byte b : value) { data.add(b); }
            mPrinter.writeData(data, 0, data.size()); // Write by bytes
        }
    }

    public int readData(byte[] values) throws IOException {
        // Returns the count from the printer's read, which for a BluetoothPrinter is -1 at end of
        // stream.
        return mPrinter.readData(values); //Variable length read
    }

    public void getStatus() throws IOException{
        sendBytes(new byte[]{0x10, 0x04, 0x02});
    }
}
