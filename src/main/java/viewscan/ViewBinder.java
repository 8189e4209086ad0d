package viewscan;

import android.view.View;

public class ViewBinder {
    /** Records a view once, with the activity and root it was found in. */
    public static void attach(View view, View root, String activityName) {
        if (ScanRegistry.processed.add(view)) {
            ScanRegistry.bindings.put(view, new Object[]{activityName, root});
        }
    }
}
