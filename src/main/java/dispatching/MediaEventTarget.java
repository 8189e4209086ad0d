/*
 * Pairs a window index with a media period key, naming where a media event belongs.
 */
package dispatching;

import source.PeriodKey;

public class MediaEventTarget {
    public final int windowIndex;
    public final PeriodKey mediaPeriodId;

    public MediaEventTarget(int windowIndex, PeriodKey mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
