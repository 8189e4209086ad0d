// Stand-in for HyperSnap SDK's UI customisation config: a JSON string parsed into settings.
package co.hyperverge.hypersnapsdk.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class HyperSnapUIConfigUtil {
    public String json;
    public final Map<String, Object> settings = new LinkedHashMap<>();

    public HyperSnapUIConfigUtil(String json) {
        this.json = json;
    }

    /** Reloads the settings from the JSON; invalid JSON leaves none. */
    public static void a(HyperSnapUIConfigUtil config) {
        config.settings.clear();
        try {
            JSONObject object = new JSONObject(config.json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.settings.put(key, object.get(key));
            }
        } catch (JSONException e) {
            // no settings
        }
    }
}
