/*
 * Marker interface with no methods; DefaultStatsCollector implements it.
 */
package analytics;

public interface StatsCollector {
}
