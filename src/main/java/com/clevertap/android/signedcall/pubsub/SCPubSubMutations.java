/*
 * Funnels writes to the shared call state; here only the call state can be set.
 */
package com.clevertap.android.signedcall.pubsub;

import com.clevertap.android.signedcall.enums.SCCallState;

/** Writes to SCPubSubState. */
public class SCPubSubMutations {
    public void setCallState(SCCallState callState) {
        SCPubSubState.callState = callState;
    }
}
