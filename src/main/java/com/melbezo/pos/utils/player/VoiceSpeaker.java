/*
 * Keeps one process-wide VoiceSpeaker holding a playback ratio, 1 by default, and lower and upper
 * bounds for each segment's end time, both 0 until set.
 */
package com.melbezo.pos.utils.player;

import android.content.Context;

/**
 * 语音拼接播放的设置：播放比例与每段结束时间的上下限
 */
public class VoiceSpeaker {
    private static volatile VoiceSpeaker mInstance;
    private final Context context;
    private float playRatio = 1f;
    private long minPlayEnd;
    private long maxPlayEnd;

    private VoiceSpeaker(Context context) {
        this.context = context;
    }

    /**
     * The volatile field and the second null check under the lock ensure that racing threads build
     * only one instance. The Context from the first call is kept, and later calls ignore theirs.
     */
    public static VoiceSpeaker getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VoiceSpeaker.class) {
                if (mInstance == null) {
                    mInstance = new VoiceSpeaker(context);
                }
            }
        }
        return mInstance;
    }

    public void setPlayRatio(float playRatio) {
        this.playRatio = playRatio;
    }

    public void setMinMaxPlayEnd(long minPlayEnd, long maxPlayEnd) {
        this.minPlayEnd = minPlayEnd;
        this.maxPlayEnd = maxPlayEnd;
    }
}
