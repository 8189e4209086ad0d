/*
 * Receives media events with a window index, a period key and load info.
 */
package source;

public interface SourceEventListener {
    void onMediaEvent(int windowIndex, PeriodKey period, LoadInfo info);
}
