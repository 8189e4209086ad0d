package subtitle;

import java.util.List;

/** Cues over time: sorted event times and the cues shown at a time (microseconds). */
public interface CueTimeline {
    int findIndex(long timeUs);

    long getTimestamp(int i);

    int getTimestampCount();

    List<Object> buildSpannedResults(long timeUs);
}
