/*
 * Two call lifecycle hooks: one starts an outgoing request, the other tears down after a call
 * ends.
 */
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.models.SCCallRequest;

public interface ISCVoIPCallLifeCycle {
    void onCallRequestInitiated(SCCallRequest callRequest, SCCoreState coreState);

    void onCallEndedPhase();
}
