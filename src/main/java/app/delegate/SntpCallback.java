package app.delegate;

/** Receives the outcome of a time-offset lookup for its source. */
public class SntpCallback {
    public final ManifestSource source;

    public SntpCallback(ManifestSource source) {
        this.source = source;
    }

    public void onInitialized() {
        source.timeOffsetResolved = true;
        source.refresh(true);
    }
}
