package com.clevertap.android.signedcall.enums;

/** Call outcomes reported to the app's call-status listener. */
public enum VoIPCallStatus {
    CALL_IS_PLACED, CALL_ANSWERED, CALL_DECLINED, CALL_CANCELLED, CALL_OVER, CALL_DROPPED;

    /** The status a disconnect reason adds to CALL_OVER; none for a user's own hangup. */
    public static VoIPCallStatus fromDisconnectReason(CallStatus.DisconnectReason reason) {
        return reason == CallStatus.DisconnectReason.NETWORK_LOSS ? CALL_DROPPED : null;
    }
}
