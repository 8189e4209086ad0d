// Stand-in for a minified file filter; kind 2 collects replay frames (<ms>.jpg) into the replay cache.
package com.clevertap.android.sdk.cryption;

import io.sentry.android.replay.ReplayFrame;
import io.sentry.android.replay.i;
import java.io.File;
import java.io.FileFilter;

public class a_2 implements FileFilter {
    private final Object owner;
    private final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /** Works by side effect: each frame file is added to the cache, none is accepted. */
    @Override
    public boolean accept(File file) {
        String name = file.getName();
        if (kind == 2 && name.endsWith(".jpg")) {
            try {
                long time = Long.parseLong(name.substring(0, name.length() - 4));
                ((i) owner).h.add(new ReplayFrame(file, time));
            } catch (NumberFormatException ignored) {
                // not a frame
            }
        }
        return false;
    }
}
