/*
 * Turns Bluetooth broadcasts into calls on a BluetoothStateChangeListener, and resetSco switches
 * the SCO audio link off through the AudioManager given at construction.
 */
package com.clevertap.android.signedcall.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.clevertap.android.signedcall.interfaces.BluetoothStateChangeListener;

/** Bluetooth adapter on/off and headset (dis)connection, told to the listener. */
public class BluetoothConnectionReceiver extends BroadcastReceiver {
    private final BluetoothStateChangeListener listener;
    private final AudioManager audioManager;

    public BluetoothConnectionReceiver(BluetoothStateChangeListener listener, AudioManager audioManager) {
        this.listener = listener;
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The adapter state, such as BluetoothAdapter.STATE_ON or STATE_OFF, is passed as is,
            // or -1 when the extra is missing.
            listener.onBlueToothStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            // ACL connect and disconnect are reported for any remote device, not only headsets.
            listener.onDeviceConnected();
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            listener.onDeviceDisconnected();
        }
    }

    /**
     * Stops the SCO link first, then turns SCO routing off.
     */
    public void resetSco() {
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
    }
}
