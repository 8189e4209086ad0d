/*
 * Holds its activity through a weak reference, so the scanner does not keep a finished activity
 * alive.
 */
package viewscan;

import android.app.Activity;
import java.lang.ref.WeakReference;

public class ViewScanner {
    public final WeakReference<Activity> activityRef;

    public ViewScanner(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
