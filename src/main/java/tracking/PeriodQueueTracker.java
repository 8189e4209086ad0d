/*
 * Tracks the player's queued media periods and its playing, reading and current periods, along
 * with the timeline each of these belongs to. findCurrentPeriod matches the player's current
 * period uid against the queue. updateTimelines rebuilds the period-to-timeline map from scratch
 * whenever a new timeline arrives. The shared period object serves as scratch space for
 * findCurrentPeriod, which overwrites it.
 */
package tracking;

import collect.ListSnapshot;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import playback.Player;
import playback.Timeline;
import playback.TimelinePeriod;
import source.PeriodKey;

/** The player's queue of media periods and the timeline each tracked period belongs to. */
public class PeriodQueueTracker {
    public ListSnapshot queue = ListSnapshot.copyOf(new ArrayList<>());
    public PeriodKey playingPeriod;
    public PeriodKey readingPeriod;
    public PeriodKey currentPeriod;
    public final TimelinePeriod period = new TimelinePeriod();
    public final Map<PeriodKey, Timeline> timelines = new HashMap<>();

    /** The queued period the player is in (its uid filled into period), else the playing one. */
    public static PeriodKey findCurrentPeriod(Player player, ListSnapshot queue, PeriodKey playing, TimelinePeriod period) {
        Timeline timeline = player.getCurrentTimeline();
        // Guards getPeriod against an index past the end: index 3 with 3 period uids falls back to
        // the playing period.
        if (timeline != null && player.currentPeriodIndex < timeline.periodUids.size()) {
            timeline.getPeriod(player.currentPeriodIndex, period);
            for (Object key : queue) {
                if (((PeriodKey) key).periodUid.equals(period.uid)) {
                    return (PeriodKey) key;
                }
            }
        }
        return playing;
    }

    public void updateTimelines(Timeline timeline) {
        // Cleared first so that keys missing from the new timeline drop out; null entries are
        // skipped, and a key listed twice is stored once.
        timelines.clear();
        List<Object> tracked = new ArrayList<>(queue);
        tracked.add(playingPeriod);
        tracked.add(readingPeriod);
        tracked.add(currentPeriod);
        for (Object key : tracked) {
            if (key != null && timeline.periodUids.contains(((PeriodKey) key).periodUid)) {
                timelines.put((PeriodKey) key, timeline);
            }
        }
    }
}
