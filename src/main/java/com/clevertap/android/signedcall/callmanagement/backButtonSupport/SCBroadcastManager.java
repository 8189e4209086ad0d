/*
 * Watches audio routes and the proximity sensor during a call and passes what it sees to the call
 * state and the ongoing call screen. A single process-wide instance, built from the Application,
 * owns three watchers: a Bluetooth receiver that reports back to this class, a headset-plug
 * receiver, and a proximity listener. registerReceivers and unRegisterReceivers attach and detach
 * all three together, and one shared flag makes repeat calls no-ops. Bluetooth callbacks set
 * SCCallStateManager flags, change the call screen's Bluetooth control, and route audio either
 * through SCO or back through AudioSwitchUtil. Near proximity readings hold a screen-off wake
 * lock, and far readings release it.
 */
package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;

import com.clevertap.android.signedcall.enums.BluetoothControllerVisibility;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.BluetoothStateChangeListener;
import com.clevertap.android.signedcall.receivers.AudioJackReceiver;
import com.clevertap.android.signedcall.receivers.BluetoothConnectionReceiver;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;
import com.clevertap.android.signedcall.utils.AudioSwitchUtil;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.WakeLockUtils;

import java.lang.ref.WeakReference;

public class SCBroadcastManager implements BluetoothStateChangeListener {

    private final BluetoothConnectionReceiver bluetoothConnectionReceiver;
    /**
     * The context is held weakly, and each use calls get() again.
     */
    private final WeakReference<Context> context;
    private final AudioJackReceiver audioJackReceiver;
    private AudioManager audioManager;
    private final Sensor mProximity;
    private final SensorManager mSensorManager;
    private static SCBroadcastManager instance;
    private boolean areReceiversRegistered = false;

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls ignore
     * their argument and return the first instance.
     */
    public static synchronized SCBroadcastManager getInstance(Application applicationContext) {
        if (instance == null) {
            instance = new SCBroadcastManager(applicationContext);
        }
        return instance;
    }

    private SCBroadcastManager(Application applicationContext) {
        context = new WeakReference<>(applicationContext);
        // An AudioManager already kept in DataStore is reused; otherwise the system audio service
        // is fetched.
        audioManager = DataStore.getInstance().getAudioManager();
        if (audioManager == null) {
            audioManager = (AudioManager) applicationContext.getSystemService(Context.AUDIO_SERVICE);
        }
        // The receiver is given this manager as its BluetoothStateChangeListener, together with
        // the same AudioManager.
        bluetoothConnectionReceiver = new BluetoothConnectionReceiver(this, audioManager);
        audioJackReceiver = new AudioJackReceiver();
        mSensorManager = ((SensorManager) context.get().getSystemService(Context.SENSOR_SERVICE));
        // getDefaultSensor returns null on devices that have no proximity sensor.
        mProximity = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    float nearProximity = event.values[0];
                    // Readings in the inclusive range -4..4 and below the sensor's maximum range
                    // count as near. For example, 0 holds the proximity screen-off wake lock, and
                    // 5 or the maximum range releases it.
                    if (nearProximity >= -4 && nearProximity <= 4 && nearProximity < event.sensor.getMaximumRange()) {
                        // The wake lock is taken only while the weakly held context is still
                        // reachable.
                        if (context.get() != null) {
                            WakeLockUtils.holdWakeLock(context.get(),
                                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);
                        }
                    } else {
                        WakeLockUtils.releaseWakeLock();
                    }
                }
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Exception handling the state changes in Proximity " +
                        "sensor: ", e);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void configureAudioForConnectedDevice() {
        // Communication mode with the speakerphone off keeps call audio off the loudspeaker once a
        // Bluetooth device is in use.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    /** The delayed audio set-up of onDeviceConnected. */
    public static void a(SCBroadcastManager manager) {
        manager.configureAudioForConnectedDevice();
    }

    private void updateBluetoothControllerVisibility(BluetoothControllerVisibility visibility, boolean isEnabled) {
        // Does nothing when no ongoing call screen exists. When Bluetooth is being enabled while
        // the speaker is on, the screen's speaker state is switched first.
        SignedOngoingCallFragment ongoingCallFragment = SignedOngoingCallFragment.getInstance();
        if (ongoingCallFragment != null) {
            if (isEnabled && SCCallStateManager.isSpeakerOn()) {
                ongoingCallFragment.switchSpeakerState();
            }
            ongoingCallFragment.setBluetoothControllerVisibility(visibility);
            ongoingCallFragment.setBlueToothOn(isEnabled);
        }
    }

    @Override
    public void onBlueToothStateChanged(int blueToothState) {
        // The Bluetooth flag is cleared on any adapter state change. States other than off and
        // on change only the flag.
        SCCallStateManager.setBluetoothOn(false);
        // STATE_OFF hides the Bluetooth control. STATE_ON shows it partly, with Bluetooth still
        // marked off; the full control appears in onDeviceConnected.
        switch (blueToothState) {
            case BluetoothAdapter.STATE_OFF:
                updateBluetoothControllerVisibility(BluetoothControllerVisibility.HIDDEN, false);
                break;
            case BluetoothAdapter.STATE_ON:
                updateBluetoothControllerVisibility(BluetoothControllerVisibility.PARTIAL, false);
                break;
        }
    }

    @Override
    public void onDeviceConnected() {
        // The Bluetooth and external-speaker flags are set before the screen update, and the
        // control is then shown fully with Bluetooth on.
        SCCallStateManager.setBluetoothOn(true);
        SCCallStateManager.setShouldEnableExternalSpeaker(true);
        updateBluetoothControllerVisibility(BluetoothControllerVisibility.FULL, true);
        // SCO is started and turned on now. The mode and speaker change run 1000 ms later through
        // delayedHandler.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        SignedCallUtils.delayedHandler(1000, this::configureAudioForConnectedDevice);
    }

    @Override
    public void onDeviceDisconnected() {
        SCCallStateManager.setBluetoothOn(false);
        SCCallStateManager.setShouldEnableExternalSpeaker(false);
        updateBluetoothControllerVisibility(BluetoothControllerVisibility.HIDDEN, false);
        // Output routing goes back to AudioSwitchUtil, with both flags false.
        AudioSwitchUtil audioSwitchUtil = AudioSwitchUtil.getInstance(audioManager);
        audioSwitchUtil.setupAudioOutputDevice(false, false);
    }

    public void registerReceivers() {
        try {
            // Registration happens once until unRegisterReceivers clears the flag. If any step
            // throws, the flag stays false and the error is only logged.
            if (!areReceiversRegistered) {
                IntentFilter btIntentFilter = new IntentFilter();
                btIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                btIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                btIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                context.get().registerReceiver(bluetoothConnectionReceiver, btIntentFilter);

                IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
                context.get().registerReceiver(audioJackReceiver, headsetFilter);

                mSensorManager.registerListener(mSensorListener, mProximity, SensorManager.SENSOR_DELAY_NORMAL);
                areReceiversRegistered = true;
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "failed to register the receiver: " + e);
        }
    }

    public void resetSco() {
        bluetoothConnectionReceiver.resetSco();
    }

    public void unRegisterReceivers() {
        try {
            // The headset receiver is removed before the Bluetooth one. If either step throws, the
            // remaining steps are skipped and the flag stays true, so a later call tries again.
            if (areReceiversRegistered) {
                if (context != null) {
                    context.get().unregisterReceiver(audioJackReceiver);
                    context.get().unregisterReceiver(bluetoothConnectionReceiver);
                }
                mSensorManager.unregisterListener(mSensorListener);
                areReceiversRegistered = false;
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "failed to un-register the receiver: " + e);
        }

    }
}
