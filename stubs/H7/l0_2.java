// Stand-in for a minified Crashlytics job: opens a session on the controller.
package H7;

import java.io.File;
import java.util.concurrent.Callable;

public class l0_2 implements Callable<Object> {
    private final j9.p_2 a;
    private final String b;

    public l0_2(int kind, j9.p_2 controller, String sessionId) {
        a = controller;
        b = sessionId;
    }

    @Override
    public Object call() {
        new File(a.d.c, "sessions/" + b).mkdirs();
        a.k = b;
        return null;
    }
}
