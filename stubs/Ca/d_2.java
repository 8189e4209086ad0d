// Stand-in for the minified Remote Config rollouts source.
package Ca;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    public final List<Object> a = new CopyOnWriteArrayList<>();

    public Task<Object> b() {
        return Tasks.forResult(new ArrayList<>(a));
    }
}
