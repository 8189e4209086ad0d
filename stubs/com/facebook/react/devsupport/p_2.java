// Stand-in for React Native's dev-support manager: reaches the current activity through its host.
package com.facebook.react.devsupport;

import android.app.Activity;

public class p_2 {
    public final Host a = new Host();

    public static class Host {
        public final ActivitySource f = new ActivitySource();
    }

    public static class ActivitySource {
        public Activity current;

        public Activity a() {
            return current;
        }
    }
}
