package com.clevertap.android.signedcall.interfaces;

public interface SCNetworkQualityHandler {
    /** score 0..100 from the measured latency; true lets the call go on. */
    boolean onNetworkQualityResponse(int score);
}
