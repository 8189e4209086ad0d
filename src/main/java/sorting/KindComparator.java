/*
 * A comparator whose kind, checked once in the constructor, picks the type the arguments are cast
 * to and the field they are compared by.
 */
package sorting;

import io.sentry.RecordingEvent;
import io.sentry.android.replay.ReplayFrame;
import java.util.Comparator;

/** Kind 13 orders replay frames by time, kind 14 recording events by timestamp. */
public class KindComparator implements Comparator<Object> {
    private final int kind;

    public KindComparator(int kind) {
        // Any other kind is rejected here, before compare can cast to the wrong type.
        if (kind != 13 && kind != 14) {
            throw new IllegalArgumentException("kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        // Long.compare avoids the overflow that subtracting two timestamps could cause; passing
        // objects of the wrong type for the kind throws ClassCastException.
        return kind == 13
                ? Long.compare(((ReplayFrame) a).b, ((ReplayFrame) b).b)
                : Long.compare(((RecordingEvent) a).timestamp, ((RecordingEvent) b).timestamp);
    }
}
