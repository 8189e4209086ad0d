// Stand-in for a minified setup step: runs the rest of the core setup under the initialization marker.
package io.sentry.android.core;

import java.io.File;
import java.io.IOException;

public class L_2 implements Runnable {
    private final j9.s_2 a;

    public L_2(int kind, j9.s_2 core, F9.s_2 settings) {
        a = core;
    }

    @Override
    public void run() {
        File marker = a.e.a();
        try {
            marker.createNewFile();
            // The previous run's crash is handled now, so its marker goes.
            if (a.g) {
                a.f.a().delete();
            }
        } catch (IOException ignored) {
        } finally {
            marker.delete();
        }
    }
}
