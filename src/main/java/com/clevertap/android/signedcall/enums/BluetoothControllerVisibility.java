/*
 * Three visibility levels, from hidden to full, for the Bluetooth controller.
 */
package com.clevertap.android.signedcall.enums;

public enum BluetoothControllerVisibility { HIDDEN, PARTIAL, FULL }
