/*
 * Process-wide singleton that starts, binds to and stops MqttForegroundService and exposes its
 * bound state as LiveData. startForegroundService passes the saved topic list in the start intent
 * and then binds. The ServiceConnection fills in the service reference and flags when binding
 * completes, and later calls go through that reference. Because service stays null until
 * onServiceConnected runs, isConnected returns false and stopForegroundService does nothing in the
 * gap between starting and binding.
 */
package com.melbezo.pos.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.melbezo.pos.GlobalApplication;
import com.melbezo.pos.app.SharedPrefsUtils;

public class MqttHelper {

    private final String TAG = "Helper";

    // For Singleton instantiation
    private static volatile MqttHelper mInstance = null;

    private MqttForegroundService service = null;
    private boolean serviceBoundState = false;
    /**
     * Starts as false. The connection callbacks update it with setValue, which requires the main
     * thread; ServiceConnection callbacks are delivered there.
     */
    private final MutableLiveData<Boolean> serviceState = new MutableLiveData<>(false);

    private final ServiceConnection connection;
    private final Context context;

    private MqttHelper() {
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binderService) {
                Log.d(TAG, "onService Connected");
                MqttForegroundService.LocalBinder binder = (MqttForegroundService.LocalBinder) binderService;
                service = binder.getService();
                serviceBoundState = true;
                serviceState.setValue(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                Log.d(TAG, "onService Disconnected");
                serviceBoundState = false;
                serviceState.setValue(false);
                service = null;
            }
        };
        // The application context is used, so the singleton keeps no Activity alive.
        this.context = GlobalApplication.getAppContext();
    }

    // Singleton instance
    public static MqttHelper getInstance() {

        // The lock is taken only while no instance exists; the second check inside it stops two
        // racing threads from each creating one.
        if (mInstance == null) {
            synchronized (MqttHelper.class) {
                if (mInstance == null) {
                    mInstance = new MqttHelper();
                }
            }
        }

        return mInstance;
    }

    private void onServiceConnected1() {
    }

    public void bindToService() {
        // Skips binding when already bound. Flags 0 omit BIND_AUTO_CREATE, so the bind only
        // attaches to a service that is running or being started; that is why
        // startForegroundService starts the service before binding.
        if (!serviceBoundState) {
            Intent intent = new Intent(context, MqttForegroundService.class);
            context.bindService(intent, connection, 0);
        }
    }

    public void unbindService() {
        // The flag and reference are cleared here because onServiceDisconnected is not called for
        // a voluntary unbind.
        if (serviceBoundState) {
            context.unbindService(connection);
            serviceBoundState = false;
            service = null;
        }
    }

    public void onStartOrStopForegroundService() {
        // Toggles on whether a bound service reference exists: null starts the service, otherwise
        // it is stopped.
        if (service == null) {
            startForegroundService();
        } else {
            stopForegroundService();
        }
    }

    public void startForegroundService() {
        // Saved topics default to an empty string, in which case the service connects but
        // subscribes to nothing.
        String topics = (String) SharedPrefsUtils.getValue("topics", "");

        Intent intent = new Intent(context, MqttForegroundService.class);
        intent.putExtra("topics", topics);
        context.startForegroundService(intent);
        bindToService();
    }

    public void stopForegroundService() {
        if (service != null) {
            // Has an effect only after binding has supplied the service reference.
            service.stopForegroundService();
        }
    }

    public boolean isConnected() {
        if (service != null) {
            return service.isConnected();
        }
        return false;
    }

    // LiveData getter methods
    public MutableLiveData<Boolean> getState() {
        return serviceState;
    }

}
