// Stand-in for Sentry's cache reader: parses <cacheDirPath>/<dir>/<file> as JSON.
package io.sentry.cache;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.c_2;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

public final class a_2 {
    private a_2() {
    }

    /** The value if it is a T (a JSON array as a List, elements through reader); else null. */
    public static <T> T b(SentryOptions options, String dir, String file, Class<T> type, c_2 reader) {
        String root = options.getCacheDirPath();
        if (root == null) {
            return null;
        }
        File source = new File(new File(root, dir), file);
        if (!source.isFile()) {
            return null;
        }
        try {
            Object value = new JSONTokener(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8)).nextValue();
            if (value instanceof JSONArray && type.isAssignableFrom(List.class)) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int k = 0; k < array.length(); k++) {
                    list.add(reader == null ? array.get(k) : reader.read(array.get(k)));
                }
                value = list;
            }
            return type.isInstance(value) ? type.cast(value) : null;
        } catch (IOException | JSONException | RuntimeException e) {
            options.getLogger().log(SentryLevel.ERROR, "Error reading " + source, e);
            return null;
        }
    }
}
