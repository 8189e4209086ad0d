/*
 * Runs each task by posting it to an Android Handler's message queue.
 */
package concurrent;

import android.os.Handler;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable r) {
        // post returns false when the handler's looper is quitting, and that becomes the rejection
        // the Executor contract uses.
        if (!handler.post(r)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
