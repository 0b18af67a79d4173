/*
 * Connectivity checks that scan every network the system ConnectivityManager reports, using the
 * application context from GlobalApplication. Both return false when the service is unavailable.
 */
package com.melbezo.pos.core.retrofit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbezo.pos.GlobalApplication;

public class NetUtils {

    public NetUtils() {
        super();
    }

    /**
     * Returns true as soon as any reported network is CONNECTED. Networks that are connecting or
     * disconnected are skipped, and a null array counts as offline.
     */
    public Boolean isNetworkAvailable() {
        final Context context = GlobalApplication.getAppContext();
        boolean result = Boolean.FALSE;
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return result;
        }

        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (NetworkInfo netInfo : networkInfoArray) {
                if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }

        return result;
    }

    public Boolean isNetworkOnWifi() {
        final Context context = GlobalApplication.getAppContext();
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo[] networkInfoArray = connectivityManager.getAllNetworkInfo();
        if (networkInfoArray != null) {
            for (NetworkInfo netInfo : networkInfoArray) {
                // The type name is matched against WIFI ignoring case, and only a connected Wi-Fi
                // entry returns true. Other connections on their own give false.
                if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (netInfo.isConnected()) {
                        // Wifi is connected
                        return true;
                    }
                }
            }
        }

        return false;
    }

}
