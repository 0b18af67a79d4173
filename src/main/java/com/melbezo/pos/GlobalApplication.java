/*
 * Application subclass that, when the process starts, keeps the application context in a static
 * field, writes the server address, Token and User preferences, and sets up the speech and voice
 * player singletons; on terminate it releases speech and ends the process.
 */
package com.melbezo.pos;

import android.app.Application;
import android.content.Context;

import com.melbezo.pos.app.SharedPrefsUtils;
import com.melbezo.pos.utils.player.VoiceSpeaker;
import com.melbezo.pos.utils.tts.SpeechUtils;

public class GlobalApplication extends Application {

    private final static String TAG = "GlobalApplication";

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        System.out.println("onCreate");
        appContext = getApplicationContext();


        // Runs on every launch, so any Token or User saved in an earlier session is overwritten
        // here.
        SharedPrefsUtils.putValue("ServerUrl", "https://www.payserver.example/mch/");
        SharedPrefsUtils.putValue("Token", "");
        SharedPrefsUtils.putValue("User", "");

        // 初始化播报
        SpeechUtils speechUtils = SpeechUtils.getInstance(appContext);
        if (speechUtils != null) {
            speechUtils.init();
        }

        VoiceSpeaker voiceSpeaker = VoiceSpeaker.getInstance(appContext);
        if (voiceSpeaker != null) {
            voiceSpeaker.setPlayRatio(0.88f);
            voiceSpeaker.setMinMaxPlayEnd(100L, 1500L);
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this cleanup does not
     * run on real devices.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        System.out.println("onTerminate");
        super.onTerminate();

        SpeechUtils speechUtils = SpeechUtils.getInstance(appContext);
        if (speechUtils != null) {
            speechUtils.release();
        }

        System.exit(0);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
