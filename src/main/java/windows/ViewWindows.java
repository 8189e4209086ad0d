/*
 * Finds the window of the activity that a view's context belongs to by unwrapping ContextWrapper
 * layers until an Activity appears. It returns null when the chain reaches a context that is not a
 * wrapper first.
 */
package windows;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;

public final class ViewWindows {
    private ViewWindows() {
    }

    public static Window windowOf(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
