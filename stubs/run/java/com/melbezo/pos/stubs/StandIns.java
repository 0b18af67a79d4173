/*
 * Brings up the stand-in payment server and MQTT broker once for the process and points the app's
 * settings (Constants.BaseUrl, Constants.MqttURI) at them on this machine. For runs and tests only.
 */
package com.melbezo.pos.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melbezo.pos.app.Constants;

import java.util.function.BooleanSupplier;

public class StandIns {
    private static StandIns instance;

    public final PaymentServer server;
    public final MqttBroker broker;

    private StandIns() throws Exception {
        broker = new MqttBroker();
        server = new PaymentServer();
        server.setMqttUri(broker.uri());
        Constants.BaseUrl = server.baseUrl();
        Constants.MqttURI = broker.uri();
    }

    public static synchronized StandIns get() throws Exception {
        if (instance == null) {
            instance = new StandIns();
        }
        return instance;
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
