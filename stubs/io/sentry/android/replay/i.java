// Stand-in for Sentry's replay cache: the replay_<id> directory, its frames and its .ongoing_segment lines.
package io.sentry.android.replay;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.protocol.t_2;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class i {
    public final List<ReplayFrame> h = new ArrayList<>();
    private final SentryOptions options;
    private final t_2 replayId;

    public i(SentryOptions options, t_2 replayId, q_2 config) {
        this.options = options;
        this.replayId = replayId;
    }

    public File g() {
        String root = options.getCacheDirPath();
        return root == null || root.isEmpty() ? null : new File(root, "replay_" + replayId);
    }

    /** Writes or replaces the line key=value in .ongoing_segment. */
    public synchronized void h(String key, String value) {
        File dir = g();
        if (dir == null) {
            return;
        }
        File file = new File(dir, ".ongoing_segment");
        Map<String, String> props = new LinkedHashMap<>();
        try {
            if (file.exists()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq >= 0) {
                        props.put(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
            }
            // A null value is written as the text null here; Sentry's replay cache removes the key
            // instead.
            props.put(key, value);
            StringBuilder text = new StringBuilder();
            props.forEach((k, v) -> text.append(k).append('=').append(v).append('\n'));
            dir.mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            options.getLogger().log(SentryLevel.ERROR, "Failed to update .ongoing_segment", e);
        }
    }
}
