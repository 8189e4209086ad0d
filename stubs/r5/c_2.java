// Stand-in for a minified React Native host.
package r5;

import com.facebook.react.ReactInstanceManager;

public class c_2 {
    private final boolean a;
    private final ReactInstanceManager b;

    public c_2(boolean lazyViewManagers, ReactInstanceManager manager) {
        a = lazyViewManagers;
        b = manager;
    }

    public boolean getLazyViewManagersEnabled() {
        return a;
    }

    public ReactInstanceManager getReactInstanceManager() {
        // Returns the given manager; React Native creates one on first call.
        return b;
    }
}
