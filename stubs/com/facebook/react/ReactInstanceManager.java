// Stand-in for React Native's ReactInstanceManager: the view managers of its packages.
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    public final List<Object> a = new ArrayList<>();

    public List<Object> g(ReactApplicationContext context) {
        return new ArrayList<>(a);
    }
}
