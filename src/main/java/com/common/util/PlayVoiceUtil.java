/*
 * Plays short raw sound resources and device vibrations through one process-wide instance that
 * keeps only the application context. playVoiceByType turns a small type code into a raw resource
 * and hands it to playVoice, which reuses the single MediaPlayer field; stopVoice and stopVibrator
 * act on whatever player or vibrator the last play call left behind.
 */
package com.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.common.R;

public class PlayVoiceUtil {


    /**
     * Created by the first getInstance call; later calls ignore their context argument.
     */
    private static PlayVoiceUtil instance;

    private Context context;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;

    private PlayVoiceUtil(Context context) {
        // Keeping the application context means a passed Activity is not held by the static
        // instance.
        this.context = context.getApplicationContext();
    }

    public static PlayVoiceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayVoiceUtil.class) {
                if (instance == null) {
                    instance = new PlayVoiceUtil(context);
                }
            }
        }
        return instance;
    }

    public void playVoice(int rawRes) {

        try {
            // A new sound starts only when nothing is playing, so a request made while a sound is
            // still playing is dropped, not queued.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                // The previous player is released before being replaced.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = MediaPlayer.create(context, rawRes);
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playVoiceByType(int soundType) {
        int rawRes = R.raw.voice_hs;

        switch (soundType) {
            case 0:
                rawRes = R.raw.voice_hs;   //欢声
                break;
            case 1:
                rawRes = R.raw.voice_ks;  //哭声
                break;
            case 2:
                rawRes = R.raw.voice_ss;   //嘘声
                break;
            // Any type other than 0, 1 or 2, negatives included, falls back to the basket sound.
            default:
                rawRes = R.raw.basket_voice;
                break;
        }
        playVoice(rawRes);
    }

    public void stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }


    public void playVibrator(long milliseconds) {
        // A running vibration is cancelled before the service is fetched again and the new
        // duration started.
        if (vibrator != null && vibrator.hasVibrator()) {
            stopVibrator();
        }
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public void stopVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
