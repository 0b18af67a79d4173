/*
 * Wraps one shared Android TextToSpeech engine behind the WhyTTS calls. Callers get the single
 * instance, call init, and the language and isSuccess flag are only settled once the asynchronous
 * init callback runs. Speak, rate and pitch do nothing, or show a message, while the engine is
 * absent. Release shuts the engine down and clears it, so init must run again before more speech.
 */
package com.melbezo.pos.utils.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.Locale;

public class SpeechUtils implements WhyTTS {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile SpeechUtils mInstance;
    private Context context;
    private TextToSpeech mSpeech;
    private final static String TAG = "SpeechUtils";
    /**
     * Starts true and is changed only by the init callback; false when Chinese is unavailable,
     * which makes speak show a message instead of speaking.
     */
    private boolean isSuccess = true;

    private SpeechUtils(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static  SpeechUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SpeechUtils.class) {
                if (mInstance == null) {
                    mInstance = new SpeechUtils(context);
                }
            }
        }
        return mInstance;
    }

    public void init() {
        init(null);
    }

    /**
     * 初始化语音通道
     */
    public void init(String engine) {
        // A null engine name lets TextToSpeech pick its default engine; onInit runs later, after
        // this method has returned.
        this.mSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    if (mSpeech.getEngines().size() <= 0) {
                        Toast.makeText(context, "Please install the voice engine", Toast.LENGTH_SHORT).show();
                        Log.i(TAG, "未安装TTS引擎");
                        return;
                    }
                    int result = mSpeech.setLanguage(Locale.CHINA);
                    // If Chinese is missing or unsupported, US English is selected but isSuccess
                    // is still cleared, so speak will not play.
                    if(result ==TextToSpeech.LANG_NOT_SUPPORTED || result == TextToSpeech.LANG_MISSING_DATA){
                        Toast.makeText(context, "Chinese is not supported", Toast.LENGTH_SHORT).show();
                        mSpeech.setLanguage(Locale.US);
                        isSuccess = false;
                    }else{
                        isSuccess = true;
                    }
                } else {
                    Log.e(TAG, "onInit: TextToSpeech initialization failed");
                }
            }
        },engine);

        mSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                Log.e("TestBug","开始阅读");
            }

            @Override
            public void onDone(String utteranceId) {
                Log.e("TestBug","阅读完毕11111");
            }

            @Override
            public void onError(String utteranceId) {
                Log.e("TestBug","阅读出错");
            }
        });
    }

    /**
     * 获取所有TTS引擎的信息
     */
    public List<TextToSpeech.EngineInfo> getTTSEngines() {
        if (mSpeech != null) {
            if (mSpeech.getEngines().size() <= 0) {
                Toast.makeText(context, "Please install the voice engine", Toast.LENGTH_SHORT).show();
                Log.i(TAG, "未安装TTS引擎");
                return null;
            }
            return mSpeech.getEngines();
        }
        return null;
    }


    /**
     * 发音
     *
     * @param text 需要播报的内容
     */
    @Override
    public void speak(String text) {
        if (isSuccess && mSpeech != null) {
            // QUEUE_FLUSH drops anything queued or playing, so each call replaces the previous
            // utterance; every utterance uses the same id.
            mSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null,"UniqueID");
        }else {
            Toast.makeText(context, "系统不支持中文播报", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置语速
     */
    @Override
    public void setSpeechRate(float speed) {
        if (mSpeech != null) {
            mSpeech.setSpeechRate(speed);
        }
    }

    /**
     * 设置音调
     */
    @Override
    public void setSpeechPitch(float pitch) {
        if (mSpeech != null) {
            mSpeech.setPitch(pitch);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
            // Clearing the field makes the other methods skip the engine until init creates a new
            // one.
            mSpeech = null;
        }
    }
}
