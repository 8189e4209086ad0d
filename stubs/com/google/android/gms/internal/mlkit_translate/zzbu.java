// Stand-in for ML Kit's executors: the direct executor.
package com.google.android.gms.internal.mlkit_translate;

import java.util.concurrent.Executor;

public final class zzbu {
    private static final Executor DIRECT = Runnable::run;

    public static Executor zza() {
        return DIRECT;
    }
}
