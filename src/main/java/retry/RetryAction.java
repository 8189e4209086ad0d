/*
 * Immutable decision on whether to retry and after how many milliseconds.
 */
package retry;

public final class RetryAction {
    public final boolean retry;
    public final long delayMs;

    public RetryAction(boolean retry, long delayMs) {
        this.retry = retry;
        this.delayMs = delayMs;
    }
}
