package com.melbezo.pos.ui;

import static com.melbezo.pos.TestSupport.login;
import static com.melbezo.pos.TestSupport.nextStarted;
import static com.melbezo.pos.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melbezo.pos.R;
import com.melbezo.pos.app.Constants;
import com.melbezo.pos.service.MqttForegroundService;
import com.melbezo.pos.stubs.MqttBroker;
import com.melbezo.pos.stubs.StandIns;
import com.melbezo.pos.utils.mqtt.MqttManager;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;

/** Voice announcements of payments over MQTT, and choosing the TTS engine. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {
    /**
     * Package name of the fake engine; the settings screen must show it as the label of the first
     * engine radio button.
     */
    private static final String ENGINE = "com.example.tts";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The device has one TTS engine installed, as a phone has.
        ComponentName engine = new ComponentName(ENGINE, ENGINE + ".Service");
        ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
        packageManager.addServiceIfNotPresent(engine);
        // Registering a service that answers the TTS action under the default category is what
        // lets package-manager queries for that action match the engine; without the filter the
        // service is present but not found by such a query.
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForService(engine, filter);
    }

    /**
     * Uses a fresh client for each message, publishing at QoS 1 without retain, then disconnects
     * and closes it so no connection outlives the call; the nanoTime suffix keeps client ids
     * distinct when two calls come close together.
     */
    private static void publish(String topic, String message) throws Exception {
        MqttClient client = new MqttClient(StandIns.get().broker.uri(), "test-" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    /**
     * Text passed to speak on the most recently created TextToSpeech, so a newer instance hides
     * whatever earlier ones spoke.
     */
    private static String spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    @Test
    public void voiceSettingsStartTheServiceThatSpeaksPaymentsAndSetTheEngine() throws Exception {
        Activity main = open(login());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_mine);
        // The Mine tab's menu fills asynchronously; the one-slot array lets the lambda keep the
        // looked-up view, and the poll waits for all four rows before the third one (index 2) is
        // clicked.
        RecyclerView[] menu = new RecyclerView[1];
        StandIns.idleUntil(() -> (menu[0] = main.findViewById(R.id.recyclerView)).getChildCount() == 4);
        menu[0].getChildAt(2).performClick();
        Activity settings = open(nextStarted(main));
        Button startOrStop = settings.findViewById(R.id.button);
        RadioButton engine = settings.findViewById(R.id.radioButton1);
        assertEquals(ENGINE, engine.getText().toString());
        assertEquals(View.VISIBLE, engine.getVisibility());

        // The service is built by hand, so its binder is registered with the shadow application; a
        // bindService call for this component from the settings screen then receives this
        // instance's binder.
        ServiceController<MqttForegroundService> service = Robolectric.buildService(MqttForegroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttForegroundService.class), service.get().onBind(null));
        // The click only records a start intent; its topics extra holds the value saved at login,
        // and the test forwards that intent to the controller to run onCreate and onStartCommand.
        startOrStop.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("SPK1001|SPK1002", started.getStringExtra("topics"));
        service.withIntent(started).create().startCommand(0, 1);
        // Waits for the button to be enabled again before reading state; the assertions after it
        // expect the connected service, the stop label and the checked switch.
        StandIns.idleUntil(() -> startOrStop.isEnabled());
        assertTrue(service.get().isConnected());
        assertEquals("Stop mqtt service", startOrStop.getText().toString());
        assertTrue(((Switch) settings.findViewById(R.id.switch1)).isChecked());

        // Five pipe-separated fields sent to SPK1002, one of the two subscribed topics; the fourth
        // field, 12.34, is the amount read out, and the last, 2001, picks the title heard in the
        // spoken text.
        publish("SPK1002", "M1001|SPK1002|P1|12.34|2001");
        StandIns.idleUntil(() -> "支付宝收款12.34元".equals(spoken()));
        assertEquals("支付宝收款12.34元", spoken());

        // Checking the engine and pressing button5 makes the screen create a new TextToSpeech,
        // whose requested engine is read by reflection; button6 then speaks a fixed test phrase
        // through it.
        engine.setChecked(true);
        settings.findViewById(R.id.button5).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals(ENGINE, ReflectionHelpers.getField(tts, "mRequestedEngine"));
        settings.findViewById(R.id.button6).performClick();
        assertEquals("收款成功 支付宝到账 100万元", spoken());

        // A second click on the same button stops the service, and it must have stopped itself
        // rather than be stopped from outside.
        startOrStop.performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void messageCodeChoosesTheTitle() throws Exception {
        StandIns.get();
        ServiceController<MqttForegroundService> service = Robolectric.buildService(MqttForegroundService.class,
                new Intent().putExtra("topics", "SPK9")).create().startCommand(0, 1);
        try {
            // A three-field message is published first; the test then waits only for the text of
            // the second, so the short message must not produce that text. Code 2003 gives a
            // different title from 2001.
            publish("SPK9", "a|b|1.00");
            publish("SPK9", "a|b|c|1.00|2003");
            StandIns.idleUntil(() -> "微信收款1.00元".equals(spoken()));
            assertEquals("微信收款1.00元", spoken());

            // An unrecognised code such as 9999 drops the title and only the amount is spoken.
            publish("SPK9", "a|b|c|2.50|9999");
            StandIns.idleUntil(() -> "收款2.50元".equals(spoken()));
            assertEquals("收款2.50元", spoken());
        } finally {
            service.destroy();
        }
    }

    @Test
    public void stoppingTheServiceWhileTheBrokerIsDownEndsTheReconnecting() throws Exception {
        StandIns.get();
        MqttBroker broker = new MqttBroker();
        String uri = Constants.MqttURI;
        Constants.MqttURI = broker.uri();
        try {
            ServiceController<MqttForegroundService> service = Robolectric.buildService(MqttForegroundService.class,
                    new Intent().putExtra("topics", "SPK8")).create().startCommand(0, 1);
            assertTrue(service.get().isConnected());
            // idleUntil's result is asserted so that a timeout fails here instead of passing
            // silently.
            broker.stop();
            assertTrue(StandIns.idleUntil(() -> !service.get().isConnected()));

            service.destroy();

            // The client is read from the MqttManager singleton after destroy; connect failing
            // with the client-closed reason code shows destroy closed it, so no further reconnect
            // can run on it.
            MqttAsyncClient client = ReflectionHelpers.getField(MqttManager.getInstance(), "mMqttClient");
            MqttException closed = assertThrows(MqttException.class, client::connect);
            assertEquals(MqttException.REASON_CODE_CLIENT_CLOSED, closed.getReasonCode());
        } finally {
            Constants.MqttURI = uri;
        }
    }
}
