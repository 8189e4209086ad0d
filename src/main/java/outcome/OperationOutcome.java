/*
 * Immutable result of an operation, recording only whether it succeeded.
 */
package outcome;

public class OperationOutcome {
    public final boolean success;

    public OperationOutcome(boolean success) {
        this.success = success;
    }
}
