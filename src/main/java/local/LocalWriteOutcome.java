/*
 * Pairs a batch id with a changes map; both fields are final and set once in the constructor.
 */
package local;

import java.util.Map;

public class LocalWriteOutcome {
    public final int batchId;
    public final Map<Object, Object> changes;

    public LocalWriteOutcome(int batchId, Map<Object, Object> changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
