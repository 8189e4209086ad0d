// Stand-in for a minified class with two roles: the settings JSON cache file, or a lazy view-manager resolver.
package q9;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public final File a;
    public final r5.c_2 b;

    public a_2(o9.b store) {
        a = new File(store.c, "com.crashlytics.settings.json");
        b = null;
    }

    public a_2(r5.c_2 host, int kind) {
        a = null;
        b = host;
    }

    public JSONObject a() {
        try {
            return a.exists() ? new JSONObject(new String(Files.readAllBytes(a.toPath()), StandardCharsets.UTF_8)) : null;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public void b(JSONObject settings) throws IOException {
        Files.write(a.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
    }
}
