/*
 * Callbacks for Bluetooth state changes and for device connects and disconnects.
 */
package com.clevertap.android.signedcall.interfaces;

public interface BluetoothStateChangeListener {
    void onBlueToothStateChanged(int state);

    void onDeviceConnected();

    void onDeviceDisconnected();
}
