/*
 * Holds the local store's state in public fields: a Persistence for transactions, a
 * caller-supplied target id generator, a target cache, a document map and the list of mutation
 * batches. nextBatchId starts at 1.
 */
package local;

import com.google.firebase.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** In-memory local store: documents, mutation batches and listen targets. */
public class LocalStorage {
    public final Persistence persistence = new Persistence();
    public final TargetIdGenerator targetIds;
    public final TargetCache targetCache = new TargetCache();
    public final Map<Object, Object> documents = new HashMap<>();
    public final List<Batch> batches = new ArrayList<>();
    public int nextBatchId = 1;

    public LocalStorage(TargetIdGenerator targetIds) {
        this.targetIds = targetIds;
    }

    /**
     * One mutation batch with its id, local write time and operations; the constructor stores the
     * operations list as passed, without copying it.
     */
    public static class Batch {
        public final int batchId;
        public final Timestamp localWriteTime;
        public final List<?> operations;

        public Batch(int batchId, Timestamp localWriteTime, List<?> operations) {
            this.batchId = batchId;
            this.localWriteTime = localWriteTime;
            this.operations = operations;
        }
    }
}
