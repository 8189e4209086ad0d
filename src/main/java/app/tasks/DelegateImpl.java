/*
 * A delegate holding a context; each new instance adds itself, weakly referenced, to the shared
 * set.
 */
package app.tasks;

import android.content.Context;
import java.lang.ref.WeakReference;

public class DelegateImpl extends BaseDelegate {
    public Context context;

    public DelegateImpl(Context context) {
        this.context = context;
        activeDelegates.add(new WeakReference<>(this));
    }
}
