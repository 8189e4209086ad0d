// Stand-in for react-native-maps' map view: its overlay views, event dispatcher and click data.
package com.rnmaps.maps;

import android.view.View;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;
import java.util.HashMap;
import java.util.Map;

public class B_2 {
    public Object A0;
    public final Map<Object, View> L = new HashMap<>();
    public EventSink Q = new EventSink();
    public Object U;

    public WritableMap o(Object point) {
        WritableMap data = new JavaOnlyMap();
        data.putString("coordinate", String.valueOf(point));
        return data;
    }
}
