package app.dispatch;

import org.json.JSONObject;

/** Fetched config: values key→string; metadata key→{choiceId, personalizationId, armIndex, group}. */
public class ConfigSnapshot {
    public final JSONObject values;
    public final JSONObject metadata;

    public ConfigSnapshot(JSONObject values, JSONObject metadata) {
        this.values = values;
        this.metadata = metadata;
    }
}
