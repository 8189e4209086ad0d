/*
 * Mutes or unmutes by setting AudioManager's microphone mute flag; no state is kept here.
 */
package com.clevertap.android.signedcall;

import android.media.AudioManager;

/** The call's microphone. */
public class SCSipHandler {
    private final AudioManager audioManager;

    public SCSipHandler(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public void mute() {
        audioManager.setMicrophoneMute(true);
    }

    public void unmute() {
        audioManager.setMicrophoneMute(false);
    }
}
