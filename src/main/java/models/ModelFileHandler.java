package models;

import errors.ModelException;
import java.io.File;

/** A language's model files: the newly downloaded one and the installed one. */
public class ModelFileHandler {
    public final File downloadedFile;
    public final File modelFile;

    public ModelFileHandler(File directory, String language) {
        downloadedFile = new File(directory, language + ".download");
        modelFile = new File(directory, language + ".model");
    }

    /** Installs the newly downloaded file and returns it; null if there is none. */
    public Object loadModel() throws ModelException {
        if (!downloadedFile.isFile() || downloadedFile.length() == 0) {
            return null;
        }
        modelFile.delete();
        if (!downloadedFile.renameTo(modelFile)) {
            throw new ModelException("Failed to install model file " + downloadedFile, 13);
        }
        return modelFile;
    }

    public boolean hasExistingModel() {
        return modelFile.isFile();
    }
}
