package models;

import com.google.android.gms.common.internal.k_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

/** Loads one language's model; loadTask is the one load all requests chain onto. */
public class ModelLoader {
    public static final k_2 logger = new k_2("ModelLoader");

    public Task loadTask;
    public CancellationTokenSource cancellationSource;
    public final ModelFileHandler fileHandler;
    public final ModelSettings settings;

    public ModelLoader(ModelFileHandler fileHandler, ModelSettings settings) {
        this.fileHandler = fileHandler;
        this.settings = settings;
    }
}
