/*
 * Wraps a PlatformLocaleList; EMPTY is one shared instance built around the platform's empty
 * LocaleList.
 */
package locales;

import android.os.LocaleList;

public class LocaleListWrapper {
    public static final LocaleListWrapper EMPTY = new LocaleListWrapper(new PlatformLocaleList(LocaleList.getEmptyLocaleList()));

    public final PlatformLocaleList impl;

    public LocaleListWrapper(PlatformLocaleList impl) {
        this.impl = impl;
    }
}
