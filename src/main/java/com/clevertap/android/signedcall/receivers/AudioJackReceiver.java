/*
 * Reacts to headset plug broadcasts: plugging in turns the speakerphone off, any other state
 * reapplies the speaker and Bluetooth choices kept by SCCallStateManager.
 */
package com.clevertap.android.signedcall.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCCallStateManager;
import com.clevertap.android.signedcall.utils.AudioSwitchUtil;

/** A wired headset plugged in takes the call audio off the speaker; unplugged restores the chosen route. */
public class AudioJackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the sticky broadcast replayed at registration, so only actual plug changes alter
        // routing.
        if (isInitialStickyBroadcast()) return;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // "state" is 1 when a headset is connected; a missing extra reads as -1 and takes the
        // unplugged path.
        if (intent.getIntExtra("state", -1) == 1) {
            audioManager.setSpeakerphoneOn(false);
        } else {
            AudioSwitchUtil.getInstance(audioManager)
                    .setupAudioOutputDevice(SCCallStateManager.isSpeakerOn(), SCCallStateManager.isBluetoothOn());
        }
    }
}
