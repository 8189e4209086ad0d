// Stand-in for the minified Crashlytics settings client: GETs the settings JSON for a request.
package Gd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public class v_2 {
    public final String a;
    public final M4.l_2 b;

    public v_2(String url, M4.l_2 clock) {
        a = url;
        b = clock;
    }

    /** The fetched settings, with the time they expire; null unless the server answers 200. */
    public JSONObject a(q9.e_2 request) throws IOException, JSONException {
        String query = "?instance=" + enc(request.f) + "&display_version=" + enc(request.g)
                + "&build_version=" + enc(request.h) + "&source=" + request.i;
        HttpURLConnection connection = (HttpURLConnection) new URL(a + query).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            // Only 200 counts as success in this stub, while the Crashlytics settings call also
            // accepts 201 to 203.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                JSONObject settings = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                settings.put("expires_at", b.a() + settings.optLong("cache_duration", 3600) * 1000L);
                return settings;
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String enc(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
