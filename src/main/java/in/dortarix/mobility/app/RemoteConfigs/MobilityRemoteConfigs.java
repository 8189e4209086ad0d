package in.dortarix.mobility.app.RemoteConfigs;

import com.google.android.gms.tasks.Task;

public class MobilityRemoteConfigs {
    public Object values;
    public Exception error;

    /** A fetch finished: its values are kept, or its error. */
    public static void a(MobilityRemoteConfigs configs, Task<?> fetch) {
        if (fetch.isSuccessful()) {
            configs.values = fetch.getResult();
            configs.error = null;
        } else {
            configs.error = fetch.getException();
        }
    }
}
