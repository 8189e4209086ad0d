// Stand-in for Sentry's segment builder: the frames and events of one time window (no video encoding).
package io.sentry.android.replay.capture;

import io.sentry.D0_2;
import io.sentry.IHub;
import io.sentry.RecordingEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.replay.ReplayFrame;
import io.sentry.android.replay.i;
import io.sentry.d_2;
import io.sentry.protocol.t_2;
import io.sentry.x1;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class m_2 {
    private m_2() {
    }

    /** An n_2 for the frames in [start, start + duration), or null when there are none. */
    public static Object a(IHub hub, SentryOptions options, long duration, Date start, t_2 replayId, int segmentId,
                           int height, int width, x1 type, i cache, int frameRate, String screen,
                           List<?> breadcrumbs, LinkedList<RecordingEvent> events) {
        long from = start.getTime();
        long to = from + duration;
        List<ReplayFrame> frames = new ArrayList<>();
        for (ReplayFrame frame : cache.h) {
            if (frame.b >= from && frame.b < to) {
                frames.add(frame);
            }
        }
        // With no frames this stub gives null, where Sentry's segment builder returns a
        // failed-segment result.
        if (frames.isEmpty()) {
            options.getLogger().m(SentryLevel.DEBUG, "No frames in segment %d of replay %s", segmentId, replayId);
            return null;
        }
        List<RecordingEvent> recording = new ArrayList<>(events);
        if (breadcrumbs != null) {
            for (Object item : breadcrumbs) {
                d_2 crumb = (d_2) item;
                long time = crumb.a.getTime();
                if (time >= from && time < to) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("category", crumb.f);
                    data.put("message", crumb.c);
                    recording.add(new RecordingEvent("breadcrumb", time, data));
                }
            }
        }
        recording.sort(Comparator.comparingLong(event -> event.timestamp));
        SegmentEvent event = new SegmentEvent(replayId, segmentId, start, new Date(to), type, width, height,
                frameRate, frames, screen);
        return new n_2(event, new D0_2(recording));
    }
}
