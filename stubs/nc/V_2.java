// Stand-in for a minified idle handler: runs the work queued for idle time.
package nc;

import java.util.ArrayList;
import java.util.List;

public class V_2 {
    public final List<Runnable> a = new ArrayList<>();

    public static void l(V_2 idle) {
        List<Runnable> work = new ArrayList<>(idle.a);
        idle.a.clear();
        for (Runnable runnable : work) {
            runnable.run();
        }
    }
}
