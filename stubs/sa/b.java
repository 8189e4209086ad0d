// Stand-in for the minified Crashlytics default settings.
package sa;

import java.util.Map;
import org.json.JSONObject;

public class b {
    public static Object l(U4.t_2 clock) {
        return new JSONObject(Map.of("settings_version", 3, "cache_duration", 3600,
                "expires_at", clock.a() + 3_600_000L));
    }
}
