/*
 * Visits view-hierarchy nodes, with the visit chosen by op. Only op 2 is handled, and any other op
 * throws IllegalArgumentException. For op 2 it fills the visible rectangle of each node flagged
 * for masking with solid black on the given canvas.
 */
package visitors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import io.sentry.android.replay.p_2;
import io.sentry.android.replay.viewhierarchy.f_2;
import kotlin.jvm.functions.Function1;

/** A view-hierarchy visit chosen by op. */
public class HierarchyVisitor implements Function1<f_2, Boolean> {
    private final Canvas canvas;
    private final int op;
    /**
     * One black paint is reused for every rectangle drawn.
     */
    private final Paint paint = new Paint();

    public HierarchyVisitor(p_2 recorder, Bitmap bitmap, Canvas canvas, int op) {
        this.canvas = canvas;
        this.op = op;
        paint.setColor(Color.BLACK);
    }

    @Override
    public Boolean invoke(f_2 node) {
        switch (op) {
            case 2:
                // Masked nodes are painted over where visible.
                if (node.shouldMask && node.visibleRect != null) {
                    canvas.drawRect(node.visibleRect, paint);
                }
                // True is returned whether or not the node was painted.
                return true;
            default:
                throw new IllegalArgumentException("op " + op);
        }
    }
}
