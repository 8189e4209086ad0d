package sync;

import java.util.ArrayList;
import java.util.List;
import local.LocalStorage;

/** Sends the local batches in order; writePipeline holds those handed on and not yet acknowledged. */
public class RemoteStore {
    private final LocalStorage localStore;
    public final List<LocalStorage.Batch> writePipeline = new ArrayList<>();

    public RemoteStore(LocalStorage localStore) {
        this.localStore = localStore;
    }

    public void fillWritePipeline() {
        int last = writePipeline.isEmpty() ? 0 : writePipeline.get(writePipeline.size() - 1).batchId;
        for (LocalStorage.Batch batch : localStore.batches) {
            if (batch.batchId > last) {
                writePipeline.add(batch);
            }
        }
    }
}
