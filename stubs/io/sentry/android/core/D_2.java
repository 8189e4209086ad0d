// Stand-in for Sentry-Android's content provider: the caller's package and the provider's context.
package io.sentry.android.core;

import android.content.Context;

public class D_2 {
    private final Context context;
    private final String callingPackage;

    public D_2(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public Context getContext() {
        return context;
    }
}
