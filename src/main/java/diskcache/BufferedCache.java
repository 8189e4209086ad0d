/*
 * Writes encoded bytes to a file named by the key's id inside the cache directory.
 */
package diskcache;

import cachekey.StorageKey;
import encoded.EncodedData;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Disk cache whose writes wait in pendingWrites until written. */
public class BufferedCache {
    public final PendingWrites pendingWrites = new PendingWrites();
    private final File dir;

    public BufferedCache(File dir) {
        this.dir = dir;
    }

    public void writeToDisk(StorageKey key, EncodedData data) throws IOException {
        // Files.write creates the file or truncates an existing one, so a second write for the
        // same key replaces its bytes.
        Files.write(new File(dir, key.id).toPath(), data.bytes);
    }
}
