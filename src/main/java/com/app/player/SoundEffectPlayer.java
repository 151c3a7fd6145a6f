/*
 * Plays short camera and beep sound effects through one SoundPool on the music stream. loadSounds
 * must be called before playing, because the sample ids stay -1 until it loads the raw resources.
 * The play methods only post a message id to a main-looper Handler, so playback always happens on
 * the main thread, at a volume scaled to the current music volume.
 */
package com.app.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.h8.R;

@SuppressWarnings("deprecation")
public class SoundEffectPlayer implements SoundPool.OnLoadCompleteListener {

    private static SoundEffectPlayer instance;

    private Handler handler;
    private SoundPool soundPool;
    private AudioManager audioManager;
    private Context context;

    /**
     * A sample id of -1 means not loaded, and release checks for this value before unloading.
     */
    private int cameraSoundId = -1;
    private int diSoundId = -1;
    private int spareSoundId = -1;
    private int streamId = -1;
    private int videoSoundId = -1;

    private boolean loaded = false;

    public SoundEffectPlayer(Context context) {
        this.context = context;

        // Up to 16 streams may play at once; the last argument is the sample-rate converter
        // quality.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                // Message ids are 1 for camera, 2 for beep and 3 for video beep; 0 is sent when a
                // load completes and is handled by an empty case.
                switch (msg.what) {
                    case 0:

                        break;
                    case 1:
                        playSound(cameraSoundId);
                        break;
                    case 2:
                        playSound(diSoundId);
                        break;
                    case 3:
                        playSound(videoSoundId);
                }
            }

        };

    }

    public static synchronized SoundEffectPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundEffectPlayer(context);
        }
        return instance;
    }

    public void loadSounds() {
        cameraSoundId = soundPool.load(context, R.raw.camera, 0);
        diSoundId = soundPool.load(context, R.raw.di, 0);
        videoSoundId = soundPool.load(context, R.raw.di_video, 0);
    }

    private void playSound(int soundId) {
        // The volume is the stream's current step divided by its maximum, which gives 0.0 to 1.0;
        // for example, step 6 of 15 plays at 0.4 on both channels.
        float streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        streamVolume = streamVolume / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Priority is 1, with no looping (0) and the normal rate of 1.0.
        streamId = soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1.0f);
    }

    public void release() {
        if (cameraSoundId != -1) {
            soundPool.unload(cameraSoundId);
            soundPool.release();
            cameraSoundId = -1;
        }

        if (diSoundId != -1) {
            soundPool.unload(diSoundId);
            diSoundId = -1;
        }

        if (spareSoundId != -1) {
            soundPool.unload(spareSoundId);
            spareSoundId = -1;
        }

        if (instance != null) {
            soundPool.release();
        }
        instance = null;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // SoundPool calls this once per loaded sample, so it runs three times after loadSounds.
        loaded = true;
        handler.sendEmptyMessage(0);
    }

    public void playCamera() {
        handler.sendEmptyMessage(1);
    }

    public void playDi() {
        handler.sendEmptyMessage(2);
    }

    public void playDiVideo() {
        handler.sendEmptyMessage(3);
    }
}
