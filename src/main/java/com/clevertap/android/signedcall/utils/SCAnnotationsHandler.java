/*
 * Reports the outcome of SDK initialization and of call requests to the app's response callbacks,
 * logging each outcome first. All three call overloads funnel into the request-id version.
 */
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.clevertap.android.signedcall.models.CallConfig;

/** Tells the app's handlers an outcome: code 1 success, 2 failure. */
public class SCAnnotationsHandler {
    public static final int SUCCESS = 1;
    public static final int FAILURE = 2;
    private static final SCAnnotationsHandler instance = new SCAnnotationsHandler();

    public static SCAnnotationsHandler getInstance() {
        return instance;
    }

    public void sendInitAnnotations(SignedCallInitResponse response, int code, BaseException exception) {
        SignedCallAPI.getLogger().debug("[SignedCall]", "init outcome " + code + (exception != null ? ": " + exception.getMessage() : ""));
        // Logging happens before this check, so an outcome is logged even when the app gave no
        // response callback.
        if (response == null) return;
        // Any code other than SUCCESS, not only FAILURE, goes to onFailure. The cast throws
        // ClassCastException if the exception is some other BaseException subtype, while null
        // passes through.
        if (code == SUCCESS) response.onSuccess();
        else response.onFailure((InitException) exception);
    }

    public void sendCallAnnotation(OutgoingCallResponse response, int code, CallException exception) {
        sendCallAnnotation((String) null, response, code, exception);
    }

    public void sendCallAnnotation(CallConfig callConfig, OutgoingCallResponse response, int code, CallException exception) {
        // A null config gives a null request id, which the log prints as "call null outcome 1" for
        // a success.
        sendCallAnnotation(callConfig != null ? callConfig.getRequestId() : null, response, code, exception);
    }

    public void sendCallAnnotation(String requestId, OutgoingCallResponse response, int code, CallException exception) {
        SignedCallAPI.getLogger().debug("[SignedCall]", "call " + requestId + " outcome " + code
                + (exception != null ? ": " + exception.getMessage() : ""));
        if (response == null) return;
        if (code == SUCCESS) response.onSuccess();
        else response.onFailure(exception);
    }
}
