package app.delegate;

import loader.TaskLoader;
import parsing.ParseFailure;

/** A manifest-backed media source: its loader, its fatal parse error and its refresh state. */
public class ManifestSource {
    public final TaskLoader taskLoader = new TaskLoader();
    public ParseFailure fatalError;
    public boolean timeOffsetResolved;
    public int refreshCount;
    public boolean reloadScheduled;

    /** Publishes the current manifest again; with scheduleReload, a new load is requested. */
    public void refresh(boolean scheduleReload) {
        refreshCount++;
        reloadScheduled |= scheduleReload;
    }
}
