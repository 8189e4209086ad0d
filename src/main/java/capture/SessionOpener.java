/*
 * Holds the registry, serial executor, handler executor and handler that session opening works
 * with, all fixed at construction; FeatureSessionOpener passes its own through super and adds
 * device quirks.
 */
package capture;

import android.os.Handler;
import concurrent.HandlerExecutor;
import concurrent.SerialExecutor;
import support.SessionRegistry;

/** Opens capture sessions through the registry on the given executors. */
public class SessionOpener {
    public final SessionRegistry registry;
    public final SerialExecutor executor;
    public final HandlerExecutor handlerExecutor;
    public final Handler handler;

    public SessionOpener(SessionRegistry registry, SerialExecutor executor, HandlerExecutor handlerExecutor, Handler handler) {
        this.registry = registry;
        this.executor = executor;
        this.handlerExecutor = handlerExecutor;
        this.handler = handler;
    }
}
