/*
 * Holds a bytesLoaded count, fixed at construction.
 */
package source;

public class LoadInfo {
    public final long bytesLoaded;

    public LoadInfo(long bytesLoaded) {
        this.bytesLoaded = bytesLoaded;
    }
}
