/*
 * Holds the container weakly, so it can still be collected; get may return null.
 */
package container;

import java.lang.ref.WeakReference;

public class ViewCleanup {
    public final WeakReference<ContainerLayout> viewRef;

    public ViewCleanup(ContainerLayout container) {
        viewRef = new WeakReference<>(container);
    }
}
