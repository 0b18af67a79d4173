/*
 * Wraps one Paho asynchronous MQTT client in a process-wide singleton so callers share a single
 * broker connection. initClient must run first: it stores the credentials and builds the client.
 * Until a client exists, the other methods return early or report not connected. startConnect
 * connects with those credentials. subscribe and publish wait on their tokens, so each call
 * returns only after the broker operation finishes or fails. disconnect closes the client, after
 * which initClient is needed again.
 */
package com.melbezo.pos.utils.mqtt;

import android.content.Context;
import android.util.Log;

import com.melbezo.pos.GlobalApplication;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttManager {

    private static final String TAG = "MqttManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile MqttManager mInstance;
    private MqttAsyncClient mMqttClient;
    private final Context context = GlobalApplication.getAppContext();

    // 账号密码
    private String userName;
    private String password;

    private MqttManager() {
    }

    public static MqttManager getInstance() {
        if (mInstance == null) {
            synchronized (MqttManager.class) {
                if (mInstance == null) {
                    mInstance = new MqttManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * On MqttException the client field keeps its previous value, which is null on a first call,
     * so later calls then return early. MemoryPersistence keeps in-flight message state only in
     * memory.
     */
    public void initClient(String mqttHost, String clientId, String userName, String password) {
        this.userName = userName;
        this.password = password;
        try {
            mMqttClient = new MqttAsyncClient(mqttHost, clientId, new MemoryPersistence());
        } catch (MqttException e) {
            Log.e(TAG, "initClient(): " + e.getMessage());
        }
    }

    public void startConnect(MqttCallbackExtended callback, IMqttActionListener actionListener) {
        if (mMqttClient == null) return;
        // 设置回调
        mMqttClient.setCallback(callback);

        MqttConnectOptions options = new MqttConnectOptions();
        options.setAutomaticReconnect(true);
        // With a clean session the broker keeps no subscriptions between connections, so after an
        // automatic reconnect topics have to be subscribed again, for example from the callback's
        // connectComplete.
        options.setCleanSession(true);
        // Both values are in seconds: the connect gives up after 15 s, and a ping is sent when the
        // link has been idle for 15 s.
        options.setConnectionTimeout(15);
        options.setKeepAliveInterval(15);
        options.setUserName(userName);
        options.setPassword(password.toCharArray());
        try {
            IMqttToken token = mMqttClient.connect(options, null, actionListener);
            // Blocks the calling thread until the connect succeeds or fails; actionListener is
            // also told the outcome.
            token.waitForCompletion();
            if (token.isComplete()) {
                Log.d(TAG, "connect isComplete");
            }
        } catch (MqttException e) {
            Log.e(TAG, "connect(): " + e.getMessage());
        }
    }

    public void disconnect() {
        if (mMqttClient == null) return;
        Log.d(TAG, "isConnected " + mMqttClient.isConnected());
        // A connected client is disconnected, then closed; any other is closed. Once closed it
        // cannot connect again until initClient builds a new one.
        if (mMqttClient.isConnected()) {
            try {
                IMqttToken iMqttToken = mMqttClient.disconnect();
                iMqttToken.waitForCompletion();
                mMqttClient.close();
            } catch (MqttException e) {
                Log.e(TAG, "disconnect(): " + e.getMessage());
            }
            Log.d(TAG, "Close client." + mMqttClient.isConnected());
        } else {
            try {
                // Closing also ends an automatic reconnect that is still retrying.
                mMqttClient.close();
            } catch (MqttException e) {
                Log.e(TAG, "disconnect(): " + e.getMessage());
            }
        }
        Log.d(TAG, "onDestroy.");
    }

    public boolean isConnected() {
        return mMqttClient == null ? false : mMqttClient.isConnected();
    }

    public void subscribe(String topic) {
        if (mMqttClient == null) return;
        try {
            // The topic is unsubscribed and then subscribed again at QoS 0, with each step
            // awaited; if the unsubscribe throws, the subscribe is skipped and only the error is
            // logged.
            IMqttToken iMqttToken = mMqttClient.unsubscribe(topic);
            iMqttToken.waitForCompletion();
            mMqttClient.subscribe(topic, 0, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.i(TAG, "onSuccess: 订阅成功");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.i(TAG, "onSuccess: 订阅失败");
                }
            }).waitForCompletion();
        } catch (MqttException e) {
            Log.e(TAG, "subscribe(): " + e.getMessage());
        }
    }

    public void publish(String topic, String msg) {
        if (mMqttClient == null) return;
        try {
            // QoS 0 and not retained: the message is sent at most once and the broker keeps no
            // copy for later subscribers. getBytes uses the platform default charset.
            mMqttClient.publish(topic, msg.getBytes(), 0, false).waitForCompletion();
        } catch (MqttException e) {
            Log.e(TAG, "publish(): " + e.getMessage());
        }
        // Logged even when publish threw.
        Log.i(TAG, "publishToTopic: 发送消息:" + msg);
    }
}
