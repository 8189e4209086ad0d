/*
 * Holds process-wide call state in one lazily created instance: the application context, init
 * configuration and response, the app's callbacks, busy flags, the live screen tag, timers, an
 * outgoing-status runnable and the audio manager. Every field is volatile, so a value written on
 * one thread is visible to readers on other threads. Each getter and setter acts alone, and
 * nothing makes a read-then-write sequence atomic.
 */
package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.CountDownTimer;

import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.MissedCallNotificationOpenedHandler;
import com.clevertap.android.signedcall.interfaces.OnMissedCallHostSetReceiver;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SCNetworkQualityHandler;
import com.clevertap.android.signedcall.interfaces.SCVoIPCallStatusListener;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

/** Process-wide values the SDK's layers share. */
public class DataStore {
    /**
     * Being volatile is what makes the double-checked locking in getInstance sound: a thread that
     * sees a non-null instance also sees it fully constructed.
     */
    private static volatile DataStore instance;
    private volatile String missedCallHost;
    private volatile Context appContext;
    private volatile SignedCallInitConfiguration initConfiguration;
    private volatile SignedCallInitResponse signedCallInitResponse;
    private volatile SCVoIPCallStatusListener voipCallStatusListener;
    private volatile MissedCallNotificationOpenedHandler missedCallNotificationOpenedHandler;
    private volatile SCNetworkQualityHandler networkQualityHandler;
    private volatile OutgoingCallResponse outgoingCallResponse;
    private volatile boolean clientBusyOnVoIP;
    private volatile boolean calleeBusyOnAnotherCall;
    private volatile String liveFragmentTag;
    private volatile CountDownTimer incomingTimer;
    private volatile CountDownTimer outgoingTimer;
    private volatile Runnable outgoingCallStatusHandler;
    private volatile AudioManager audioManager;

    public static DataStore getInstance() {
        // The unlocked first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DataStore.class) {
                if (instance == null) instance = new DataStore();
            }
        }
        return instance;
    }

    public String getMissedCallHost() {
        return missedCallHost;
    }

    /** Stores the missed-call host, then hands it to the receiver. */
    public static void a(DataStore store, String host, OnMissedCallHostSetReceiver receiver) {
        // The host is stored before the receiver runs, so a receiver that calls getMissedCallHost
        // already reads the new value. A null receiver just skips the notification.
        store.missedCallHost = host;
        if (receiver != null) receiver.onMissedCallHostSet(host);
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setContext(Context context) {
        // Keeping the application context rather than the given one avoids holding an activity for
        // the life of the process. A null context throws NullPointerException here.
        this.appContext = context.getApplicationContext();
    }

    public SignedCallInitConfiguration getInitConfiguration() {
        return initConfiguration;
    }

    public void setInitConfiguration(SignedCallInitConfiguration initConfiguration) {
        this.initConfiguration = initConfiguration;
    }

    public SignedCallInitResponse getSignedCallInitResponse() {
        return signedCallInitResponse;
    }

    public void setSignedCallInitResponse(SignedCallInitResponse response) {
        this.signedCallInitResponse = response;
    }

    public SCVoIPCallStatusListener getVoipCallStatusListener() {
        return voipCallStatusListener;
    }

    public void setVoipCallStatusListener(SCVoIPCallStatusListener listener) {
        this.voipCallStatusListener = listener;
    }

    public MissedCallNotificationOpenedHandler getMissedCallNotificationOpenedHandler() {
        return missedCallNotificationOpenedHandler;
    }

    public void setMissedCallNotificationOpenedHandler(MissedCallNotificationOpenedHandler handler) {
        this.missedCallNotificationOpenedHandler = handler;
    }

    public SCNetworkQualityHandler getNetworkQualityHandler() {
        return networkQualityHandler;
    }

    public void setNetworkQualityHandler(SCNetworkQualityHandler handler) {
        this.networkQualityHandler = handler;
    }

    public OutgoingCallResponse getOutgoingCallResponse() {
        return outgoingCallResponse;
    }

    public void setOutgoingCallResponse(OutgoingCallResponse response) {
        this.outgoingCallResponse = response;
    }

    public boolean isClientBusyOnVoIP() {
        return clientBusyOnVoIP;
    }

    public void setClientBusyOnVoIP(boolean busy) {
        this.clientBusyOnVoIP = busy;
    }

    public void setCalleBusyOnAnotherCall(boolean busy) {
        this.calleeBusyOnAnotherCall = busy;
    }

    public String getLiveFragmentTag() {
        return liveFragmentTag;
    }

    public void setLiveFragmentTag(String tag) {
        // The outgoing-call screen sets this to OUTGOING when its view is created.
        this.liveFragmentTag = tag;
    }

    public CountDownTimer getIncomingTimer() {
        return incomingTimer;
    }

    public CountDownTimer getOutgoingTimer() {
        return outgoingTimer;
    }

    public Runnable getOutgoingCallStatusHandler() {
        return outgoingCallStatusHandler;
    }

    public void setOutgoingCallStatusHandler(Runnable handler) {
        this.outgoingCallStatusHandler = handler;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }
}
