package futures;

/** A future whose value slot is null while pending, the result once set, or a CancellationMarker. */
public class SettableFuture {
    public volatile Object value;

    public synchronized boolean set(Object result) {
        if (value != null) {
            return false;
        }
        value = result;
        return true;
    }

    public synchronized boolean cancel(boolean mayInterrupt) {
        return set(new CancellationMarker(mayInterrupt, null));
    }
}
