/*
 * Gives an activity's window decor view, or null when the activity or its window is null.
 */
package ui;

import android.app.Activity;
import android.view.View;

public class ActivityViews {
    public static View rootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView();
    }
}
