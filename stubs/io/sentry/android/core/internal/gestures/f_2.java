// Stand-in for the minified Sentry gesture listener: its active transaction.
package io.sentry.android.core.internal.gestures;

public class f_2 {
    public Object a;
}
