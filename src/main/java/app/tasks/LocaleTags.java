/*
 * Parses a comma-separated string of language tags into an Android LocaleList.
 */
package app.tasks;

import android.os.LocaleList;

public final class LocaleTags {
    private LocaleTags() {
    }

    public static LocaleList toLocaleList(String tags) {
        return LocaleList.forLanguageTags(tags);
    }
}
