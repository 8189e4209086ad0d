// Stand-in for AndroidX's app-locale storage helper: reads the locale tags the app stored for itself.
package androidx.core.app;

import android.content.Context;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class i {
    public static final String LOCALES_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    private i() {
    }

    /** Comma-separated language tags, "" when none are stored. */
    public static String g(Context context) {
        File file = new File(context.getFilesDir(), LOCALES_FILE);
        if (!file.exists()) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return "";
        }
    }
}
