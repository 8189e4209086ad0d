/*
 * A plain FrameLayout that acts as a container view.
 */
package container;

import android.content.Context;
import android.widget.FrameLayout;

public class ContainerLayout extends FrameLayout {
    public ContainerLayout(Context context) {
        super(context);
    }
}
