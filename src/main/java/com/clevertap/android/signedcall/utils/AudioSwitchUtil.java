/*
 * Switches the phone's audio route for a call through one shared instance bound to an
 * AudioManager.
 */
package com.clevertap.android.signedcall.utils;

import android.media.AudioManager;

/** Routes call audio to the speaker, a Bluetooth headset or the earpiece. */
public class AudioSwitchUtil {
    private static AudioSwitchUtil instance;
    private final AudioManager audioManager;

    private AudioSwitchUtil(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public static synchronized AudioSwitchUtil getInstance(AudioManager audioManager) {
        // A different AudioManager reference replaces the cached instance, so the most recent
        // caller's manager is the one used.
        if (instance == null || instance.audioManager != audioManager) instance = new AudioSwitchUtil(audioManager);
        return instance;
    }

    public void setupAudioOutputDevice(boolean speakerOn, boolean bluetoothOn) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Bluetooth wins over the speaker: speakerOn and bluetoothOn both true turns the speaker
        // off and starts SCO, while both false leaves the earpiece.
        audioManager.setSpeakerphoneOn(speakerOn && !bluetoothOn);
        if (bluetoothOn) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
    }
}
