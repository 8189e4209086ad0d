package source;

/** A loader with positions in microseconds; Long.MIN_VALUE means no position or finished. */
public interface PositionedLoader {
    long getBufferedPositionUs();

    long getStartPositionUs();

    boolean isLoading();

    /** Returns true if loading made progress. */
    boolean continueLoading(long positionUs);

    void seekTo(long positionUs);
}
