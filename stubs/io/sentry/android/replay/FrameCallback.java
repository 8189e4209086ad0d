// Stand-in for Sentry's screenshot sink.
package io.sentry.android.replay;

import android.graphics.Bitmap;

public interface FrameCallback {
    void u(Bitmap frame);
}
