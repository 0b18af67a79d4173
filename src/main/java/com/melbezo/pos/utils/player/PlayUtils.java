/*
 * Plays short sounds either from an app resource id or from a path or URL string, holding one
 * MediaPlayer in a shared instance. Each playback registers a completion listener that calls
 * stopSound, so a finished sound releases its player and leaves the field null until the next
 * play.
 */
package com.melbezo.pos.utils.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;

import java.io.IOException;

public class PlayUtils {

    private static PlayUtils mInstance;
    private MediaPlayer mediaPlayer;
    private TextToSpeech mSpeech;

    private Context context;

    private boolean isSuccess = true;

    public PlayUtils(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * The first context passed is kept for the instance's lifetime; contexts passed on later calls
     * are ignored.
     */
    public static PlayUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (PlayUtils.class) {
                if (mInstance == null) {
                    mInstance = new PlayUtils(context);
                }
            }
        }
        return mInstance;
    }

    public void stopSound() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // Nulling the field makes a second call do nothing instead of touching a released
            // player.
            mediaPlayer = null;
        }
    }

    public void playSound(int rid) {
        stopSound();
        // create returns an already prepared player, or null if the resource cannot be loaded, in
        // which case nothing plays.
        mediaPlayer = MediaPlayer.create(context, rid);
        if (null != mediaPlayer) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    //播放结束后的动作
                    stopSound();
                }
            });
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
    }

    public void playSound(String sound) throws IOException {

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(sound);
        // Preparation runs in the background, and playback begins only in onPrepared.
        // setDataSource passes an IOException to the caller for an unreadable source.
        mediaPlayer.prepareAsync();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();

            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //播放结束后的动作
                stopSound();
            }
        });
        //监听出错，针对prepare()和prepareAsync()
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false tells MediaPlayer the error was not handled, so it then calls
                // the completion listener, which releases the player.
                return false;
            }
        });
    }
}
