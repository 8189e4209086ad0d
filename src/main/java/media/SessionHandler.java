/*
 * Keeps the StatsCollector it is given as analyticsCollector, fixed once constructed.
 */
package media;

import analytics.StatsCollector;

public class SessionHandler {
    public final StatsCollector analyticsCollector;

    public SessionHandler(StatsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
