package dispatch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import io.sentry.android.replay.p_2;

/** Kind 21: draws the root view into the bitmap and hands an immutable copy to the recorder. */
public class MultiArgTask implements Runnable {
    private final Object a;
    private final Object c;
    private final Object d;
    private final int kind;

    /** b, the window, is the PixelCopy source on a device; drawing the root needs only the view. */
    public MultiArgTask(Object a, Object b, Object c, Object d, int kind) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 21) {
            throw new IllegalStateException("kind " + kind);
        }
        p_2 recorder = (p_2) a;
        Bitmap bitmap = (Bitmap) c;
        View root = (View) d;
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
