/*
 * Holds the ongoing call's UI state in static volatile fields, so any thread reads the latest
 * value written by any other thread. No two fields are updated together atomically. Setters and
 * getters only store and return values. The timer keeps just a start epoch, so elapsed time is
 * worked out when it is read.
 */
package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import android.os.CountDownTimer;

import com.clevertap.android.signedcall.enums.SCConnectionState;

/** The ongoing call's UI state. */
public class SCCallStateManager {
    private static volatile SCConnectionState connectionState;
    private static volatile long timerStartEpoch;
    private static volatile CountDownTimer cancelBtnCountdown;
    private static volatile boolean muted;
    private static volatile boolean speakerOn;
    private static volatile boolean bluetoothOn;
    private static volatile boolean shouldEnableExternalSpeaker;

    public static SCConnectionState getConnectionState() {
        return connectionState;
    }

    public static void setConnectionState(SCConnectionState state) {
        connectionState = state;
    }

    /** The call timer counts from this epoch; 0 when stopped. */
    public static long getTimerStartEpoch() {
        return timerStartEpoch;
    }

    public static void startTimer() {
        // Elapsed time is now minus this epoch: started at 10 000 ms and read at 75 000 ms gives
        // 65 s. Calling this again restarts the count from the new moment.
        timerStartEpoch = System.currentTimeMillis();
    }

    public static void stopTimer() {
        timerStartEpoch = 0;
    }

    public static void stopCancelBtnCountdown() {
        // Copied to a local so the null check and cancel() act on the same timer, even if another
        // thread clears the field in between.
        CountDownTimer countdown = cancelBtnCountdown;
        if (countdown != null) countdown.cancel();
        cancelBtnCountdown = null;
    }

    public static boolean isMuted() {
        return muted;
    }

    public static void setMuted(boolean value) {
        muted = value;
    }

    public static boolean isSpeakerOn() {
        return speakerOn;
    }

    public static void setSpeakerOn(boolean value) {
        speakerOn = value;
    }

    public static boolean isBluetoothOn() {
        return bluetoothOn;
    }

    public static void setBluetoothOn(boolean value) {
        bluetoothOn = value;
    }

    public static void setShouldEnableExternalSpeaker(boolean value) {
        shouldEnableExternalSpeaker = value;
    }
}
