// Stand-in for the minified Crashlytics uncaught-exception handler: tells the listener, then the previous handler.
package j9;

public class u_2 implements Thread.UncaughtExceptionHandler {
    public final com.bumptech.glide.g_2 a;
    public final F9.s_2 b;
    public final Thread.UncaughtExceptionHandler c;
    public final Object d;

    public u_2(com.bumptech.glide.g_2 listener, F9.s_2 settings, Thread.UncaughtExceptionHandler previous,
            Object nativeComponent) {
        a = listener;
        b = settings;
        c = previous;
        d = nativeComponent;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            // No null check or catch here, unlike Crashlytics, which logs listener failures.
            a.a(thread, error);
        } finally {
            if (c != null) {
                c.uncaughtException(thread, error);
            }
        }
    }
}
