// Stand-in for react-native-maps' event dispatcher: keeps the events pushed to views.
package com.rnmaps.maps;

import android.view.View;
import com.facebook.react.bridge.WritableMap;
import java.util.ArrayList;
import java.util.List;

public class EventSink {
    public static final class Event {
        public final Object context;
        public final View view;
        public final String name;
        public final WritableMap data;

        Event(Object context, View view, String name, WritableMap data) {
            this.context = context;
            this.view = view;
            this.name = name;
            this.data = data;
        }
    }

    public final List<Event> events = new ArrayList<>();

    /**
     * Only stores the event; react-native-maps dispatches it to JavaScript instead.
     */
    public void pushEvent(Object context, View view, String name, WritableMap data) {
        events.add(new Event(context, view, name, data));
    }
}
