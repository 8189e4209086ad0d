package sync;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import local.LocalStorage;

/** Joins the local store, the remote store and the snapshot callback for the current user. */
public class SyncCoordinator {
    public final LocalStorage localStore;
    public final RemoteStore remoteStore;
    /** user → (batch id → completion source) */
    public final Map<Object, Object> userCallbacks = new HashMap<>();
    public Object currentUser;
    public Consumer<Map<Object, Object>> callback;

    public SyncCoordinator(LocalStorage localStore, RemoteStore remoteStore, Object currentUser) {
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.currentUser = currentUser;
    }

    public void assertCallback(String method) {
        if (callback == null) {
            throw new IllegalStateException("Trying to call " + method + " before setting callback");
        }
    }

    public void emitSnapshots(Map<Object, Object> changes, Object remoteEvent) {
        callback.accept(changes);
    }
}
