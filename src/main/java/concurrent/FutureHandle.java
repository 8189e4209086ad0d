package concurrent;

import java.util.concurrent.FutureTask;

/** A cancellable unit of work. */
public class FutureHandle extends FutureTask<Object> {
    public FutureHandle(Runnable work) {
        super(work, null);
    }
}
