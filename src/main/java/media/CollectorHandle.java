/*
 * Holds a StatsCollector in a final field set by the constructor.
 */
package media;

import analytics.StatsCollector;

public class CollectorHandle {
    public final StatsCollector collector;

    public CollectorHandle(StatsCollector collector) {
        this.collector = collector;
    }
}
