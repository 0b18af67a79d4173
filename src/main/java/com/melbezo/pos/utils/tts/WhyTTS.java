/*
 * Declares the text-to-speech operations: speaking, rate and pitch tuning, pausing, resuming and
 * release.
 */
package com.melbezo.pos.utils.tts;

/**
 * 文语转换功能
 */
public interface WhyTTS {
    /**
     * 发音
     */
    void speak(String text);

    void setSpeechRate(float v);

    void setSpeechPitch(float pitch);

    void pause();

    void resume();

    void release();

}
