package capture;

import android.os.Handler;
import concurrent.HandlerExecutor;
import concurrent.SerialExecutor;
import java.util.Set;
import support.SessionRegistry;

/** A session opener that works around the device quirks it is given. */
public class FeatureSessionOpener extends SessionOpener {
    public final Set<?> quirks;

    public FeatureSessionOpener(Set<?> quirks, SessionRegistry registry, SerialExecutor executor,
            HandlerExecutor handlerExecutor, Handler handler) {
        super(registry, executor, handlerExecutor, handler);
        this.quirks = quirks;
    }
}
