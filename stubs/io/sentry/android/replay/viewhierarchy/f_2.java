// Stand-in for Sentry replay's view-hierarchy node: its visible rect, whether it is masked, its children.
package io.sentry.android.replay.viewhierarchy;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public class f_2 {
    public final Rect visibleRect;
    public final boolean shouldMask;
    public final List<f_2> children = new ArrayList<>();

    public f_2(Rect visibleRect, boolean shouldMask) {
        this.visibleRect = visibleRect;
        this.shouldMask = shouldMask;
    }

    /** Pre-order walk; goes into a node's children only when the visitor returns true. */
    public void c(Function1<f_2, Boolean> visitor) {
        if (visitor.invoke(this)) {
            for (f_2 child : children) {
                child.c(visitor);
            }
        }
    }
}
