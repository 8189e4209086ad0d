/*
 * Call errors with codes 2000 to 2006. Each is a single shared static instance rather than a new
 * exception per throw.
 */
package com.clevertap.android.signedcall.exception;

public class CallException extends BaseException {
    /**
     * Built once at class load, so its stack trace comes from that point, not from where it is
     * thrown. A setter call on it changes the message for every later use.
     */
    public static final CallException CallFeatureNotAvailable = new CallException(2000,
            "Call feature is not available", "the SDK is not initialized or is disabled");
    public static final CallException CanNotProcessCallRequest = new CallException(2001,
            "Can not process the call request", "another call is in progress");
    public static final CallException MissingCuidOfReceiverException = new CallException(2002,
            "Missing cuid of the receiver", "the caller and receiver cuids are required");
    public static final CallException BadNetworkException = new CallException(2003,
            "Bad network", "the network is not good enough for a call");
    public static final CallException SignallingSocketConnectionRequiredException = new CallException(2004,
            "Signalling socket connection required", "the signalling connection is not authenticated");
    public static final CallException InvalidActionDueToIncompleteSignalingSetup = new CallException(2005,
            "Invalid action", "the call has no call id yet");
    public static final CallException CallRequestFailedException = new CallException(2006,
            "Call request failed", "the signalling server refused the call");

    /**
     * Public, so other codes can be made as new instances.
     */
    public CallException(int errorCode, String errorMessage, String explanation) {
        super(errorCode, errorMessage, explanation);
    }
}
