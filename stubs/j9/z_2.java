// Stand-in for the minified Crashlytics id manager: package, installer and the device-string filter.
package j9;

import android.content.Context;

public class z_2 {
    public static final String h = "[^\\p{Alnum}._-]";
    public final Context a;
    public final String b;
    public final fa.e_2 c;
    public final F9.T_2 e;

    public z_2(Context context, String packageName, fa.e_2 transport, F9.T_2 arbiter) {
        a = context;
        b = packageName;
        c = transport;
        e = arbiter;
    }

    public String d() {
        try {
            return a.getPackageManager().getInstallerPackageName(b);
        } catch (IllegalArgumentException notInstalled) {
            return null;
        }
    }
}
