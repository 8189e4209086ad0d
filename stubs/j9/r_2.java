// Stand-in for the minified Crashlytics crash-marker check.
package j9;

import java.util.concurrent.Callable;

public class r_2 implements Callable<Boolean> {
    private final s_2 a;

    public r_2(s_2 core, int kind) {
        a = core;
    }

    @Override
    public Boolean call() {
        return a.f.a().exists();
    }
}
