/*
 * Static state shared by every delegate: weakly held live instances, the requested locales and a
 * sync flag.
 */
package app.tasks;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import locales.LocaleListWrapper;

public abstract class BaseDelegate {
    public static final Set<WeakReference<BaseDelegate>> activeDelegates = new LinkedHashSet<>();
    public static LocaleListWrapper requestedLocales;
    public static boolean localesSynced;
}
