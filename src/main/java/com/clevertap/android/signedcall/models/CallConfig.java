/*
 * Holds one call's identity and progress. Request, direction and party ids are fixed; the call id,
 * latency, hangup flag and the end and decline reasons are set as the call goes on. It is
 * Parcelable, written and read field by field in one fixed order, so the two methods must change
 * together. The custom metadata travels as its image string plus a presence flag, and enum reasons
 * travel by name.
 */
package com.clevertap.android.signedcall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.enums.CallStatus;

/** One call's details; the live copy is SCPubSubState.callConfig, an Intent carries a snapshot. */
public class CallConfig implements Parcelable {
    private final String requestId;
    private final String callDirection;
    private final String initiatorCuid;
    private final String receiverCuid;
    /**
     * Null until set after construction; a default request config starts without one.
     */
    private String callId;
    private long pingLatency;
    private boolean hangupInitiator;
    private CallStatus.DisconnectReason callEndReason;
    private CallStatus.DeclineReason declineReason;
    private final CustomMetaData customMetaData;

    public CallConfig(String requestId, String callDirection, String initiatorCuid, String receiverCuid,
            CustomMetaData customMetaData) {
        this.requestId = requestId;
        this.callDirection = callDirection;
        this.initiatorCuid = initiatorCuid;
        this.receiverCuid = receiverCuid;
        this.customMetaData = customMetaData;
    }

    /** An outgoing call from this user (the session's cuid unless the request names one). */
    public static CallConfig getDefaultCallRequestConfig(SCCallRequest request, SignedCallSessionConfig session) {
        // A request without an initiator cuid takes the session's cuid. The direction is always
        // "outgoing", and the call id and both reasons start null.
        String initiator = request.getInitiatorCuid() != null ? request.getInitiatorCuid() : session.getCuid();
        return new CallConfig(request.getRequestId(), "outgoing", initiator, request.getReceiverCuid(), null);
    }

    protected CallConfig(Parcel in) {
        requestId = in.readString();
        callDirection = in.readString();
        initiatorCuid = in.readString();
        receiverCuid = in.readString();
        callId = in.readString();
        pingLatency = in.readLong();
        // 1 means true; any other int reads as false.
        hangupInitiator = in.readInt() == 1;
        String end = in.readString();
        // A null written stays null; a name that no longer matches a constant makes valueOf throw.
        callEndReason = end == null ? null : CallStatus.DisconnectReason.valueOf(end);
        String decline = in.readString();
        declineReason = decline == null ? null : CallStatus.DeclineReason.valueOf(decline);
        String image = in.readString();
        // The flag, not the image, decides presence. Metadata with a null image comes back as
        // metadata with a null image, and absent metadata comes back as null.
        customMetaData = in.readInt() == 1 ? new CustomMetaData(image) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(callDirection);
        dest.writeString(initiatorCuid);
        dest.writeString(receiverCuid);
        dest.writeString(callId);
        dest.writeLong(pingLatency);
        dest.writeInt(hangupInitiator ? 1 : 0);
        dest.writeString(callEndReason == null ? null : callEndReason.name());
        dest.writeString(declineReason == null ? null : declineReason.name());
        // The image is written before the flag, matching the read order above; changing the order
        // on one side alone corrupts the read.
        dest.writeString(customMetaData == null ? null : customMetaData.initiatorImage);
        dest.writeInt(customMetaData == null ? 0 : 1);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild a CallConfig from a Parcel.
     */
    public static final Creator<CallConfig> CREATOR = new Creator<CallConfig>() {
        @Override
        public CallConfig createFromParcel(Parcel in) {
            return new CallConfig(in);
        }

        @Override
        public CallConfig[] newArray(int size) {
            // Returns an empty array for the framework to fill.
            return new CallConfig[size];
        }
    };

    public String getRequestId() {
        return requestId;
    }

    public String getCallDirection() {
        return callDirection;
    }

    public String getInitiatorCuid() {
        return initiatorCuid;
    }

    public String getReceiverCuid() {
        return receiverCuid;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setPingLatency(long pingLatency) {
        this.pingLatency = pingLatency;
    }

    public boolean isHangupInitiator() {
        return hangupInitiator;
    }

    public void setHangupInitiator(boolean hangupInitiator) {
        this.hangupInitiator = hangupInitiator;
    }

    public CallStatus.DisconnectReason getCallEndReason() {
        return callEndReason;
    }

    public void setCallEndReason(CallStatus.DisconnectReason callEndReason) {
        this.callEndReason = callEndReason;
    }

    public CallStatus.DeclineReason getDeclineReason() {
        return declineReason;
    }

    public void setDeclineReason(CallStatus.DeclineReason declineReason) {
        // Set by the signalling observer when the callee declines, before the status is reported.
        this.declineReason = declineReason;
    }

    public CustomMetaData getCustomMetaData() {
        return customMetaData;
    }

    public static class CustomMetaData {
        private final String initiatorImage;

        public CustomMetaData(String initiatorImage) {
            this.initiatorImage = initiatorImage;
        }

        public String getInitiatorImage() {
            return initiatorImage;
        }
    }
}
