package executors;

import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate. */
public class SerialExecutor extends concurrent.SerialExecutor {
    public SerialExecutor(Executor delegate) {
        super(delegate);
    }
}
