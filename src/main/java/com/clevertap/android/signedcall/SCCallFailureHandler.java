/*
 * Logs a call failure and then runs the lifecycle's end-of-call teardown.
 */
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;

/** Ends a call that failed before it connected; the caller has already been told. */
public class SCCallFailureHandler {
    private final ISCVoIPCallLifeCycle lifeCycle;

    private SCCallFailureHandler(ISCVoIPCallLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /**
     * Returns a new handler on every call; no state is shared between instances.
     */
    public static SCCallFailureHandler getInstance(ISCVoIPCallLifeCycle lifeCycle) {
        return new SCCallFailureHandler(lifeCycle);
    }

    public void handleFailure(CallConfig callConfig, CallException exception) {
        SignedCallAPI.getLogger().debug("[SignedCall]", "call failed: " + exception.getMessage());
        // With a null lifecycle only the debug log is written; the call config is not read here.
        if (lifeCycle != null) lifeCycle.onCallEndedPhase();
    }
}
