package app.crashlytics.init;

import androidx.emoji2.text.e_2;

/** Holds the breadcrumb handler the crash core logs through. */
public class ErrorLogHelper {
    public final e_2 breadcrumbHandler;

    public ErrorLogHelper(e_2 handler) {
        breadcrumbHandler = handler;
    }
}
