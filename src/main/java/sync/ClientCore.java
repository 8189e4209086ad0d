/*
 * Holds the sync coordinator it was built with in a final field.
 */
package sync;

public class ClientCore {
    public final SyncCoordinator syncEngine;

    public ClientCore(SyncCoordinator syncEngine) {
        this.syncEngine = syncEngine;
    }
}
