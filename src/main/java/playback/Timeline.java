/*
 * Keeps period uids in a fixed-size list, and getPeriod writes one of them into a reusable
 * TimelinePeriod supplied by the caller.
 */
package playback;

import java.util.Arrays;
import java.util.List;

public class Timeline {
    public final List<Object> periodUids;

    public Timeline(Object... periodUids) {
        this.periodUids = Arrays.asList(periodUids);
    }

    public TimelinePeriod getPeriod(int index, TimelinePeriod period) {
        // The passed period is filled and returned rather than copied; an out-of-range index
        // throws.
        period.uid = periodUids.get(index);
        return period;
    }
}
