// Stand-in for Firebase's Timestamp: seconds and nanoseconds since the epoch.
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    public final long seconds;
    public final int nanoseconds;

    public Timestamp(Date date) {
        long ms = date.getTime();
        seconds = Math.floorDiv(ms, 1000L);
        nanoseconds = (int) Math.floorMod(ms, 1000L) * 1_000_000;
    }
}
