/*
 * Runs a deferred step chosen by op when executed. Op 16 completes the pending operation held as
 * target, using the outcome held as argument. Any other op throws IllegalArgumentException. A
 * target or argument of another type fails with ClassCastException.
 */
package tasks;

import operation.PendingOperation;
import outcome.OperationOutcome;

/** A deferred step chosen by op. */
public class TaskRunnable implements Runnable {
    private final int op;
    private final Object target;
    private final Object argument;

    public TaskRunnable(int op, Object target, Object argument) {
        this.op = op;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (op) {
            case 16:
                ((PendingOperation) target).complete((OperationOutcome) argument);
                break;
            default:
                throw new IllegalArgumentException("op " + op);
        }
    }
}
