// Stand-in for androidx.core's FrameMetricsAggregator: per-metric frame-duration histograms.
package androidx.core.app;

import android.util.SparseIntArray;

public class FrameMetricsAggregator {
    public final Metrics a = new Metrics();

    public static class Metrics {
        /** Histogram per metric (index 0 = total frame duration), ms -> frame count; null until recorded. */
        public SparseIntArray[] b = new SparseIntArray[9];
    }
}
