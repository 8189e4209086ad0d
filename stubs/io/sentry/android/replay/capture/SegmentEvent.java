// Stand-in for Sentry's replay event of one segment.
package io.sentry.android.replay.capture;

import io.sentry.android.replay.ReplayFrame;
import io.sentry.protocol.t_2;
import io.sentry.x1;
import java.util.Date;
import java.util.List;

public class SegmentEvent {
    public final t_2 replayId;
    public final int segmentId;
    public final Date start;
    public final Date end;
    public final x1 type;
    public final int width;
    public final int height;
    public final int frameRate;
    public final List<ReplayFrame> frames;
    public final String screen;

    public SegmentEvent(t_2 replayId, int segmentId, Date start, Date end, x1 type, int width, int height,
                        int frameRate, List<ReplayFrame> frames, String screen) {
        this.replayId = replayId;
        this.segmentId = segmentId;
        this.start = start;
        this.end = end;
        this.type = type;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.frames = frames;
        this.screen = screen;
    }
}
