/*
 * Wraps one private SharedPreferences file in static helpers that store and read values by their
 * runtime type, and keeps a persisted client id. The preferences object is fetched from the
 * application context on the first putValue, getValue or contains call and cached in a static
 * field that all three share. getClientId reads through getValue and writes through putValue.
 */
package com.melbezo.pos.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melbezo.pos.GlobalApplication;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

/**
 * Google Android SharePreference工具
 *
 */
public class SharedPrefsUtils {
    private static final String SP_NAME = "TEND-PAY-MCH";
    /**
     * Cached handle, null until first use; each public accessor fills it before touching it.
     */
    private static SharedPreferences sp;

    /**
     * 获得SharedPreferences对象
     *
     * @return SharedPreferences对象
     */
    private static SharedPreferences getSharedPreferences() {
        return GlobalApplication.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 配置和保存属性
     *
     * @param key
     * @param values
     */
    public static void putValue(String key, Object values) {
        if (sp == null) {
            sp = getSharedPreferences();
        }
        // Only Boolean, Integer, Float, Long and String values are written; any other type,
        // including null, falls through every branch and nothing is stored. Each write calls
        // apply, so the commit to disk happens asynchronously.
        if (values instanceof Boolean) {
            sp.edit().putBoolean(key, (Boolean) values).apply();
        } else if (values instanceof Integer) {
            sp.edit().putInt(key, (Integer) values).apply();
        } else if (values instanceof Float) {
            sp.edit().putFloat(key, (Float) values).apply();
        } else if (values instanceof Long) {
            sp.edit().putLong(key, (Long) values).apply();
        } else if (values instanceof String) {
            sp.edit().putString(key, (String) values).apply();
        }
    }

    /**
     * 获取属性值
     *
     * @param key   需要获取key值
     * @param defValue 读取key对应的value值,如果没有key-value,返回默认值defValue。
     * @return
     */
    public static Object getValue(String key, Object defValue) {
        if (sp == null) {
            sp = getSharedPreferences();
        }
        // The runtime type of defValue picks the typed getter, so it must match the type stored
        // under key; for example getValue("ClientId", "") reads a String.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof String) {
            return sp.getString(key, String.valueOf(defValue));
        }

        // Reached when defValue is null or of an unsupported type, so the caller gets null instead
        // of the default.
        return null;
    }

    /**
     * 判断是否包含key
     *
     * @param key
     * @return
     */
    public static boolean contains(String key) {
        if (sp == null) {
            sp = getSharedPreferences();
        }
        return sp.contains(key);
    }

    /**
     * On the first call the stored value is missing, so the default "" comes back empty. An id is
     * then built from the preference file name plus System.nanoTime and saved, and later calls
     * return that same stored value.
     */
    public static String getClientId() {
        String clientId = (String) getValue("ClientId", "");
        if (TextUtils.isEmpty(clientId)) {
            clientId = SP_NAME + System.nanoTime();
            SharedPrefsUtils.putValue("ClientId", clientId);
        }
        return clientId;
    }

    private String setClientID(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        String macAddr = wifiInf.getMacAddress();
        if (macAddr == null) {
            //无法获取到mac地址时生成一个随机ClientId
            macAddr = MqttAsyncClient.generateClientId();
        }
        return macAddr;
    }

}
