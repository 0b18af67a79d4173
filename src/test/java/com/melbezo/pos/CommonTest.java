/*
 * Robolectric tests on the application from RuntimeEnvironment. They check the notification's tap
 * target, icon and title, and NetUtils before and after every network is marked disconnected. They
 * also check that the generated client id stays the same across reads and which defaults
 * SharedPrefsUtils.getValue returns for keys never written.
 */
package com.melbezo.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.core.retrofit.NetUtils;
import com.melbezo.pos.service.NotificationsHelper;
import com.melbezo.pos.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification, network state and client id that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationOpensMainWithTheAppsIcon() {
        Notification notification = NotificationsHelper.buildNotification(app);

        // contentIntent is a PendingIntent; the shadow exposes the Intent it wraps, whose
        // component must be MainActivity, so tapping the notification opens the main screen.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(R.drawable.ic_launcher_foreground, notification.getSmallIcon().getResId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void networkIsAvailableOnlyWithAConnectedNetwork() {
        // Robolectric starts with a connected network, so the first check passes.
        assertTrue(new NetUtils().isNetworkAvailable());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is marked disconnected, so the false result shows that NetUtils depends on
        // connection state.
        for (NetworkInfo info : manager.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }

        assertFalse(new NetUtils().isNetworkAvailable());
    }

    @Test
    public void clientIdIsMadeOnceAndKept() {
        String clientId = SharedPrefsUtils.getClientId();

        assertTrue(clientId.startsWith("TEND-PAY-MCH"));
        // The same string comes back on the second read, so the id is made once and reused, not
        // rebuilt.
        assertEquals(clientId, SharedPrefsUtils.getClientId());
    }

    @Test
    public void missingValuesComeBackAsTheDefaultOfItsType() {
        // None of these keys was ever written, so each call returns the default it was given,
        // typed by that default: Boolean, Integer, Float, Long, String.
        assertEquals(true, SharedPrefsUtils.getValue("none-b", true));
        assertEquals(7, SharedPrefsUtils.getValue("none-i", 7));
        assertEquals(1.5f, SharedPrefsUtils.getValue("none-f", 1.5f));
        assertEquals(9L, SharedPrefsUtils.getValue("none-l", 9L));
        assertEquals("x", SharedPrefsUtils.getValue("none-s", "x"));
        // Double is not among the handled types, so getValue returns null instead of 2.0.
        assertNull(SharedPrefsUtils.getValue("none-d", 2.0));
    }
}
