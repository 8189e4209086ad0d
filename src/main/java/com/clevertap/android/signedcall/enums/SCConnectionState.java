/*
 * Whether the call's connection is up or being re-established.
 */
package com.clevertap.android.signedcall.enums;

public enum SCConnectionState { CONNECTED, RECONNECTING }
