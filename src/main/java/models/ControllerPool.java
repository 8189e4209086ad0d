/*
 * Caches one ModelLoader per language model; getController returns the cached loader or, when
 * create is true, builds one whose files are named after model.name in the pool's directory.
 */
package models;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import languages.LanguageModel;

/** One ModelLoader per language model, created on first request. */
public class ControllerPool {
    private final Map<LanguageModel, ModelLoader> loaders = new HashMap<>();
    private final File directory;
    private final ModelSettings settings;

    public ControllerPool(File directory, ModelSettings settings) {
        this.directory = directory;
        this.settings = settings;
    }

    /**
     * Synchronized so that two callers cannot both build a loader for the same model; with create
     * false, a model that has no loader yet yields null.
     */
    public synchronized ModelLoader getController(LanguageModel model, boolean create) {
        ModelLoader loader = loaders.get(model);
        if (loader == null && create) {
            loader = new ModelLoader(new ModelFileHandler(directory, model.name), settings);
            loaders.put(model, loader);
        }
        return loader;
    }
}
