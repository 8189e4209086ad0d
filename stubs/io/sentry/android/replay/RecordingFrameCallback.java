// Stand-in for Sentry's screenshot sink: keeps the frames in order.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public class RecordingFrameCallback implements FrameCallback {
    public final List<Bitmap> frames = new ArrayList<>();

    @Override
    public void u(Bitmap frame) {
        frames.add(frame);
    }
}
