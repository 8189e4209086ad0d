/*
 * Static holder of the current call's config, request, state and phase timestamps, shared by every
 * thread in the process.
 */
package com.clevertap.android.signedcall.pubsub;

import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;

/** The current call, shared process-wide. */
public class SCPubSubState {
    public static volatile CallConfig callConfig;
    public static volatile SCCallRequest callRequest;
    public static volatile SCCallState callState = SCCallState.NO_CALL;
    private static SCEpochStore epochStore = new SCEpochStore();

    public static CallConfig getCallConfig() {
        return callConfig;
    }

    public static SCEpochStore getEpochStore() {
        return epochStore;
    }

    public static void resetInstanceConfigState() {
        callConfig = null;
        callRequest = null;
        callState = SCCallState.NO_CALL;
        // Code still holding the previous epoch store keeps writing to that old instance after
        // this swap.
        epochStore = new SCEpochStore();
    }
}
