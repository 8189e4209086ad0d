/*
 * Tracks a buffered position that advances by chunkUs on each continueLoading call, capped at
 * endUs, and reports Long.MIN_VALUE once the end is reached.
 */
package source;

/** Loads in fixed chunks from its start toward its end, while its buffer is not ahead of the playback position. */
public class SimplePositionedLoader implements PositionedLoader {
    public long startUs;
    public long bufferedUs;
    public final long endUs;
    public final long chunkUs;
    public boolean loading;

    public SimplePositionedLoader(long startUs, long endUs, long chunkUs) {
        this.startUs = startUs;
        this.bufferedUs = startUs;
        this.endUs = endUs;
        this.chunkUs = chunkUs;
    }

    @Override
    public long getBufferedPositionUs() {
        return bufferedUs >= endUs ? Long.MIN_VALUE : bufferedUs;
    }

    @Override
    public long getStartPositionUs() {
        return startUs;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean continueLoading(long positionUs) {
        // Loads only while the buffer is at or behind playback: with start 0, chunk 1000 and
        // position 500, the first call buffers to 1000, and later calls return false until the
        // position reaches 1000.
        if (bufferedUs >= endUs || bufferedUs > positionUs) {
            return false;
        }
        bufferedUs = Math.min(endUs, bufferedUs + chunkUs);
        // loading stays false before the first call and turns false again on the chunk that
        // reaches endUs.
        loading = bufferedUs < endUs;
        return true;
    }

    @Override
    public void seekTo(long positionUs) {
        // A seek resets both start and buffer, discarding buffered data; seeking to or past endUs
        // makes the loader report that it has finished.
        startUs = positionUs;
        bufferedUs = positionUs;
    }
}
