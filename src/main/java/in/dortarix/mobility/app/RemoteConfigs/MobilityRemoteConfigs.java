package in.dortarix.mobility.app.RemoteConfigs;

import com.google.android.gms.tasks.Task;

public class MobilityRemoteConfigs {
    public Object a;
    public Exception b;

    /** A fetch finished: its values are kept, or its error. */
    public static void a(MobilityRemoteConfigs configs, Task<?> fetch) {
        if (fetch.isSuccessful()) {
            configs.a = fetch.getResult();
            configs.b = null;
        } else {
            configs.b = fetch.getException();
        }
    }
}
