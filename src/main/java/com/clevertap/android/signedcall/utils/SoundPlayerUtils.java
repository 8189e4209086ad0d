/*
 * Plays looping call tones through one shared SoundPlayer, whose synchronized methods hold at most
 * one MediaPlayer at a time.
 */
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.clevertap.android.signedcall.init.SignedCallAPI;

/** The call's tones. */
public class SoundPlayerUtils {
    private static final SoundPlayer soundPlayer = new SoundPlayer();

    public static SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    public static class SoundPlayer {
        private MediaPlayer player;

        /** Loops the raw sound until stopSound. */
        public synchronized void playOutgoingRingtone(Context context, int rawResId) {
            // Stopping first releases any earlier tone, so a second call replaces the loop rather
            // than layering two.
            stopSound();
            try {
                player = MediaPlayer.create(context, rawResId);
                // MediaPlayer.create returns null when the resource cannot be prepared; the player
                // then stays null and isPlaying reports false.
                if (player == null) return;
                player.setLooping(true);
                player.start();
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "cannot play the outgoing tone: " + e);
            }
        }

        public synchronized boolean isPlaying() {
            // Reports whether a player is held, not whether it is producing sound.
            return player != null;
        }

        public synchronized void stopSound() {
            if (player == null) return;
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "cannot stop the tone: " + e);
            }
            // Cleared even when stop or release throws, so isPlaying turns false and the next play
            // creates a new player.
            player = null;
        }
    }
}
