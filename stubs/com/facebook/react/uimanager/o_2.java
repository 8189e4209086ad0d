// Stand-in for a minified React Native native-view hierarchy: views by tag.
package com.facebook.react.uimanager;

import android.view.View;
import java.util.HashMap;
import java.util.Map;

public class o_2 {
    public final Map<Integer, View> a = new HashMap<>();

    public View resolveView(int tag) {
        return a.get(tag);
    }
}
