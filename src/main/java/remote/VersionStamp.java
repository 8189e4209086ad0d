package remote;

/** A snapshot version as a point in time. */
public class VersionStamp {
    public final long seconds;
    public final int nanos;

    public VersionStamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    @Override
    public String toString() {
        return "SnapshotVersion(seconds=" + seconds + ", nanos=" + nanos + ")";
    }
}
