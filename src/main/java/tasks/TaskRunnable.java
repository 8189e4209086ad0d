package tasks;

import operation.PendingOperation;
import outcome.OperationOutcome;

/** A deferred step chosen by op. */
public class TaskRunnable implements Runnable {
    private final int op;
    private final Object a;
    private final Object b;

    public TaskRunnable(int op, Object a, Object b) {
        this.op = op;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (op) {
            case 16:
                ((PendingOperation) a).complete((OperationOutcome) b);
                break;
            default:
                throw new IllegalArgumentException("op " + op);
        }
    }
}
