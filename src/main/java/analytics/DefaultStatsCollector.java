/*
 * Collects session errors and media load events as four-element rows in a public list, in the
 * order they are reported. It holds a player reference and creates its own period queue tracker,
 * but neither callback reads or updates them.
 */
package analytics;

import drm.SessionEventListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import playback.Player;
import source.LoadInfo;
import source.PeriodKey;
import source.SourceEventListener;
import tracking.PeriodQueueTracker;

/** Records the player's session and media events, with the period queue they belong to. */
public class DefaultStatsCollector implements StatsCollector, SessionEventListener, SourceEventListener {
    public final Player player;
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    /** [event, windowIndex, period, detail] */
    public final List<List<Object>> events = new ArrayList<>();

    public DefaultStatsCollector(Player player) {
        this.player = player;
    }

    @Override
    public void onSessionError(int windowIndex, PeriodKey period, Exception error) {
        // Arrays.asList gives a fixed-size row, so its entries can be replaced but not added or
        // removed; the exception itself is kept as the detail.
        events.add(Arrays.asList("sessionError", windowIndex, period, error));
    }

    @Override
    public void onMediaEvent(int windowIndex, PeriodKey period, LoadInfo info) {
        events.add(Arrays.asList("mediaEvent", windowIndex, period, info));
    }
}
