/*
 * Plays one looping audio source at a time through a single shared MediaPlayer, created lazily
 * together with the singleton and made anew when stop releases it. play resets that player,
 * prepares the new path asynchronously and starts it once preparation finishes.
 */
package com.app.player;

import android.media.MediaPlayer;

import java.io.IOException;

public class MusicPlayer {

    private static MusicPlayer instance;

    private static MediaPlayer mediaPlayer;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
            mediaPlayer = new MediaPlayer();
        }
        return instance;
    }

    public void play(String path) {
        // reset returns the player to its idle state, which setDataSource needs when the player
        // already held an earlier source.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setLooping(true);

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
        }
    }
}
