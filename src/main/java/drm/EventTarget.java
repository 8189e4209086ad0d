/*
 * Pairs a window index with a media period key, naming where a DRM event belongs.
 */
package drm;

import source.PeriodKey;

public class EventTarget {
    public final int windowIndex;
    public final PeriodKey mediaPeriodId;

    public EventTarget(int windowIndex, PeriodKey mediaPeriodId) {
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
    }
}
