package operation;

import outcome.OperationOutcome;

/** An operation waiting for its outcome. */
public class PendingOperation {
    public volatile OperationOutcome outcome;

    public void complete(OperationOutcome outcome) {
        this.outcome = outcome;
    }
}
