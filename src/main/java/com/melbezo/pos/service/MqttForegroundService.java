/*
 * Runs an MQTT push connection inside an Android foreground service and speaks an announcement for
 * each payment message that arrives. onCreate sets up the shared MqttManager client once. Each
 * start command reads a "|"-separated topic list from its intent, moves the service to the
 * foreground and reconnects. The connect-success listener then subscribes to every topic. Incoming
 * messages are parsed on the main thread into an amount and a code that picks the spoken title,
 * then handed to SpeechUtils. The topics field is shared between onStartCommand and mqttSubscribe,
 * and it is always assigned before the connect that leads to subscribing.
 */
package com.melbezo.pos.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melbezo.pos.app.Constants;
import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.utils.mqtt.MqttManager;
import com.melbezo.pos.utils.tts.SpeechUtils;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttForegroundService extends Service {

    private final String TAG = "MqttForegroundService";
    private final int LOCATION_UPDATES_INTERVAL_MS = 1;

    private final int TICKER_PERIOD_SECONDS = 5; // 5 seconds

    private MqttManager mqttClient;
    /**
     * Topic list from the most recent start intent; a start that arrives with a null intent leaves
     * the previous value in place.
     */
    private String topics;

    private final LocalBinder binder = new LocalBinder();

    /**
     * Binder for clients in the same process, so they can call the service's public methods
     * directly, as MqttHelper does after binding.
     */
    public class LocalBinder extends Binder {
        public MqttForegroundService getService() {
            return MqttForegroundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        Toast.makeText(this, "Mqtt Service created", Toast.LENGTH_SHORT).show();
        // onCreate runs once per service instance, so the client is set up once even though
        // onStartCommand can run many times.
        setupMqttPush();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "onStartCommand");
        if (intent != null) {
            topics = intent.getStringExtra("topics");
            Log.i(TAG, " topics: " + topics);
        }
        // Foreground promotion comes before connecting, because a service launched with
        // startForegroundService must call startForeground promptly or the system stops it.
        startAsForegroundService();
        startMqttPush();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Closes the connection this service opened on the shared client, so no further messages
        // are delivered once the service is gone.
        mqttClient.disconnect();
        Toast.makeText(this, "Mqtt Service destroyed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return binder;
    }

    public void startAsForegroundService() {
        NotificationsHelper.createNotificationChannel(this);
        Notification notification = NotificationsHelper.buildNotification(this);

        // start as foreground service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the foreground type is passed explicitly. Notification id 1 is reused on
            // every start, so repeated starts replace the same notification.
            startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(1, notification);
        }

    }

    public void stopForegroundService() {
        // Ends the started state; once no client is still bound, the system destroys the service
        // and onDestroy disconnects the client.
        stopSelf();
    }

    /**
     * Returns false when onCreate has not yet created the client.
     */
    public boolean isConnected() {
        if (mqttClient != null)
            return mqttClient.isConnected();
        return false;
    }

    private void setupMqttPush() {
        // Same MqttManager singleton that the rest of the app reaches through getInstance, so its
        // connection state is shared with them.
        mqttClient = MqttManager.getInstance();
        String clientId = SharedPrefsUtils.getClientId();
        mqttClient.initClient(Constants.MqttURI, clientId, "username", "<MQTT_PASSWORD>");
    }

    private void startMqttPush() {
        // An existing connection is dropped first, so each start command reconnects with fresh
        // callbacks and subscribes to the topics just read.
        if (mqttClient.isConnected()) {
            mqttClient.disconnect();
        }
        mqttClient.startConnect(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                Log.d(TAG, "connectComplete():  " + serverURI);
            }

            @Override
            public void connectionLost(Throwable cause) {
                Log.d(TAG, "connectionLost()");
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                Log.d(TAG, "messageArrived()");
                // messageArrived runs on the MQTT client's callback thread; process moves the work
                // onto the main thread.
                process(topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                Log.d(TAG, "deliveryComplete()");
            }
        }, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "onSuccess()");
                // Subscribing waits for this success callback because mqttSubscribe returns early
                // while the client is not connected.
                mqttSubscribe();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                // A failed connect is only logged; nothing here retries it.
                Log.d(TAG, "onFailure()");
            }
        });
    }

    private void mqttSubscribe() {
        // A null or empty topic list means the connection stays open with no subscriptions.
        if (!mqttClient.isConnected() || TextUtils.isEmpty(topics)) {
            return;
        }
        // The "|" is escaped because split takes a regex, where a bare "|" means alternation. For
        // example, "a/b|c/d" produces two subscriptions.
        String[] topicArr = topics.split("\\|");
        for (String topic : topicArr) {
            Log.d(TAG, "topic: " + topic);
            mqttClient.subscribe(topic);
        }
    }

    private void process(String topic, final MqttMessage message) {
        Log.i(TAG, "Message arrived from topic: " + topic);
        // Parsing and speech are posted to the main looper rather than run on the client thread.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String result = new String(message.getPayload(), StandardCharsets.UTF_8);
                Log.d(TAG, "收到消息：" + topic + "=>" + result);

                Log.e(TAG, "messageArrived: " + topic + "\n" + result + "\n" + Thread.currentThread().getId());
                // The payload must have at least five "|" fields: index 3 is the amount and index
                // 4 is the code. For example, "x|y|z|12.50|2001" yields amount "12.50" and the
                // first fixed title.
                String[] payDatas = result.split("\\|");
                // Messages with fewer than five fields are dropped without any announcement.
                if (payDatas.length < 5) {
                    return;
                }
                String amount = payDatas[3];
                String ak = payDatas[4];
                String title = "";
                // The code is compared case-insensitively against two fixed values; any other
                // value, including an empty field, gets the generic title.
                if ("2001".equalsIgnoreCase(ak)) {
                    title = "支付宝收款";
                } else if ("2003".equalsIgnoreCase(ak)){
                    title = "微信收款";
                } else {
                    title = "收款";
                }
                SpeechUtils speechUtils = SpeechUtils.getInstance(getApplicationContext());
                // The spoken text is the title, then the amount, then a fixed suffix, with no
                // separators between them.
                speechUtils.speak(title + amount + "元");
            }
        });
    }

    private void startServiceRunningTicker() {


    }
}
