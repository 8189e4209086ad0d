// Stand-in for a minified Remote Config listener: hands the current rollouts to a subscriber.
package Ba;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class d_2 implements OnSuccessListener<Object> {
    private final g9.c_2 c;

    public d_2(s_2.State state, Task<?> task, g9.c_2 subscriber, int kind) {
        c = subscriber;
    }

    @Override
    public void onSuccess(Object rollouts) {
        c.a(rollouts);
    }
}
