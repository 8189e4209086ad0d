// Stand-in for a minified Play services callable: the last core setup step, run in the background when asked.
package com.google.android.gms.common;

import F9.s_2;
import io.sentry.android.core.L_2;
import java.util.concurrent.Callable;

public class k_2 implements Callable<Object> {
    private final j9.s_2 a;
    private final s_2 b;
    private final boolean c;

    public k_2(j9.s_2 core, s_2 settings, boolean inBackground, int kind) {
        a = core;
        b = settings;
        c = inBackground;
    }

    @Override
    public Object call() {
        if (c) {
            new L_2(27, a, b).run();
        }
        return null;
    }
}
