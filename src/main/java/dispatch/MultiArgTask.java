package dispatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import io.sentry.android.replay.p_2;

/** Kind 21: draws the root view into the bitmap and hands an immutable copy to the recorder. */
public class MultiArgTask implements Runnable {
    private final Object recorder;
    private final Object bitmap;
    private final Object root;
    private final int kind;

    /** The window is the PixelCopy source on a device; drawing the root needs only the view. */
    public MultiArgTask(Object recorder, Object window, Object bitmap, Object root, int kind) {
        this.recorder = recorder;
        this.bitmap = bitmap;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 21) {
            throw new IllegalStateException("kind " + kind);
        }
        p_2 recorder = (p_2) this.recorder;
        Bitmap bitmap = (Bitmap) this.bitmap;
        View root = (View) this.root;
        Canvas canvas = new Canvas(bitmap);
        canvas.scale((float) bitmap.getWidth() / root.getWidth(), (float) bitmap.getHeight() / root.getHeight());
        root.draw(canvas);
        Bitmap screenshot = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        recorder.d.u(screenshot);
        if (recorder.n != null) {
            recorder.n.recycle();
        }
        recorder.n = screenshot;
        recorder.l.set(false);
        bitmap.recycle();
    }
}
