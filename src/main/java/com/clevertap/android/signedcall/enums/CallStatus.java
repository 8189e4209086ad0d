package com.clevertap.android.signedcall.enums;

/** Why a call was declined or disconnected. */
public class CallStatus {

    public enum DeclineReason { USER_INITIATED, BUSY_ON_ANOTHER_CALL }

    public enum DisconnectReason { USER_INITIATED, NETWORK_LOSS }
}
