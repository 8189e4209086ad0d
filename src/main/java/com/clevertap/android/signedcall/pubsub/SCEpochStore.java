/*
 * Mutable record of wall-clock milliseconds for one call's phases; each setter stamps the current
 * time, and setDropOffDuration derives the voice duration, so it follows both voice stamps.
 */
package com.clevertap.android.signedcall.pubsub;

/** Timestamps (ms) of one call's phases. */
public class SCEpochStore {
    public long callInitStartEpoch;
    public long ringTimeEndEpoch;
    public long voiceExchangeStartEpoch;
    public long voiceExchangeEndEpoch;
    public long dropOffDuration;

    public void setCallInitStartEpoch() {
        callInitStartEpoch = System.currentTimeMillis();
    }

    public void setRingTimeEndEpoch() {
        ringTimeEndEpoch = System.currentTimeMillis();
    }

    public void setVoiceExchangeStartEpoch() {
        voiceExchangeStartEpoch = System.currentTimeMillis();
    }

    public void setVoiceExchangeEndEpoch() {
        voiceExchangeEndEpoch = System.currentTimeMillis();
    }

    /** Voice time of the call; 0 if it never connected. */
    public void setDropOffDuration() {
        // Example: voice start 10000 and end 13500 give 3500 ms; a start still 0 means voice never
        // began and gives 0.
        dropOffDuration = voiceExchangeStartEpoch == 0 ? 0 : voiceExchangeEndEpoch - voiceExchangeStartEpoch;
    }
}
