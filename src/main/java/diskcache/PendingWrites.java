package diskcache;

import cachekey.StorageKey;
import encoded.EncodedData;
import java.util.HashMap;
import java.util.Map;

public class PendingWrites {
    public final Map<StorageKey, EncodedData> entries = new HashMap<>();

    /** Removes the entry only if key still maps to this data. */
    public synchronized boolean remove(StorageKey key, EncodedData data) {
        return entries.remove(key, data);
    }
}
