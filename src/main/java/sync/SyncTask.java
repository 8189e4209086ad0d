/*
 * Runs one local-store step as a Supplier, with the step chosen by op. Only op 1 is handled, and
 * any other op throws IllegalArgumentException. Op 1 takes the next batch id, records the batch
 * and writes each operation's value into the document map under its key. It then reads back the
 * current document for every requested key. The result pairs the batch id with that
 * key-to-document map.
 */
package sync;

import com.google.firebase.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import local.LocalStorage;
import local.LocalWriteOutcome;
import mutation.WriteOperation;

/** A step run inside a local transaction, chosen by op. */
public class SyncTask implements Supplier<Object> {
    private final LocalStorage storage;
    private final Set<?> keys;
    private final List<?> operations;
    private final Timestamp timestamp;
    private final int op;

    public SyncTask(LocalStorage storage, Set<?> keys, List<?> operations, Timestamp timestamp, int op) {
        this.storage = storage;
        this.keys = keys;
        this.operations = operations;
        this.timestamp = timestamp;
        this.op = op;
    }

    @Override
    public Object get() {
        switch (op) {
            case 1: {
                // Records the batch and applies it to the documents of the keys.
                int batchId = storage.nextBatchId++;
                // The id is the counter's old value: with nextBatchId at 4, this batch gets 4 and
                // the counter becomes 5.
                storage.batches.add(new LocalStorage.Batch(batchId, timestamp, operations));
                for (Object item : operations) {
                    WriteOperation write = (WriteOperation) item;
                    storage.documents.put(write.key, write.value);
                }
                // Built only after all writes, so each key shows its final value; when two
                // operations share a key, the later one's value is the one kept.
                Map<Object, Object> changes = new HashMap<>();
                for (Object key : keys) {
                    changes.put(key, storage.documents.get(key));
                }
                return new LocalWriteOutcome(batchId, changes);
            }
            default:
                throw new IllegalArgumentException("op " + op);
        }
    }
}
