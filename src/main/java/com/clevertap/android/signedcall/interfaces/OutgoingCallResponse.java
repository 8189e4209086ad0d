/*
 * Reports whether an outgoing call request succeeded, or failed with a CallException.
 */
package com.clevertap.android.signedcall.interfaces;

import com.clevertap.android.signedcall.exception.CallException;

public interface OutgoingCallResponse {
    void onSuccess();

    void onFailure(CallException exception);
}
