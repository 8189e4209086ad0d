// Stand-in for Sentry Android's tagged runnable wrapper.
package io.sentry.android.core;

import android.util.Log;

public class T_2 implements Runnable {
    private final Runnable r;
    private final String tag;

    public T_2(Object owner, Runnable r, String tag, int kind) {
        this.r = r;
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            r.run();
        } catch (Throwable e) {
            if (tag != null) {
                Log.w("Sentry", "Failed to execute " + tag);
            }
        }
    }
}
