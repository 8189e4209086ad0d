package models;

public class ModelSettings {
    /** Wait before a model download counts as finished. */
    public final float delaySeconds;

    public ModelSettings(float delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
