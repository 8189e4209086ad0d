// Stand-in for Sentry's persisting scope observer: serializes values into <cacheDirPath>/.scope-cache/<file>.
package io.sentry.cache;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class f_2 {
    private final SentryOptions options;

    public f_2(SentryOptions options) {
        this.options = options;
    }

    public void n(Object value, String file) {
        String root = options.getCacheDirPath();
        if (root == null) {
            return;
        }
        File dir = new File(root, ".scope-cache");
        dir.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, file)), StandardCharsets.UTF_8)) {
            options.getSerializer().serialize(value, writer);
        } catch (IOException | RuntimeException e) {
            options.getLogger().log(SentryLevel.ERROR, "Error persisting entity: " + file, e);
        }
    }
}
