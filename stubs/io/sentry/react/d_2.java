// Stand-in for Sentry React Native's module: holds the React context.
package io.sentry.react;

import com.facebook.react.bridge.ReactApplicationContext;

public class d_2 {
    public final ReactApplicationContext a;

    public d_2(ReactApplicationContext a) {
        this.a = a;
    }
}
