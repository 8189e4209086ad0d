/*
 * Holds an Android LocaleList in a final field, set once.
 */
package locales;

import android.os.LocaleList;

public class PlatformLocaleList {
    public final LocaleList list;

    public PlatformLocaleList(LocaleList list) {
        this.list = list;
    }
}
