// Stand-in for React Native Fabric's per-surface mounting manager.
package com.facebook.react.fabric.mounting;

import android.view.View;
import android.view.ViewGroup;
import java.util.HashMap;
import java.util.Map;

public class SurfaceMountingManager {
    public final ViewGroup root;
    public final Map<Integer, View> tagToView = new HashMap<>();
    public boolean stopped;

    public SurfaceMountingManager(ViewGroup root) {
        this.root = root;
    }

    /** Tears the surface down once: its views are unmounted and forgotten. */
    public static void a(SurfaceMountingManager m) {
        if (m.stopped) {
            return;
        }
        m.stopped = true;
        m.root.removeAllViews();
        m.tagToView.clear();
    }
}
