package futures;

/** Stored in a future's value slot once it is cancelled. */
public class CancellationMarker {
    public final boolean interrupted;
    public final Throwable cause;

    public CancellationMarker(boolean interrupted, Throwable cause) {
        this.interrupted = interrupted;
        this.cause = cause;
    }
}
