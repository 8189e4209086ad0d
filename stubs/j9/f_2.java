// Stand-in for the minified Crashlytics session id: a new id is made and published on construction.
package j9;

import java.util.UUID;

public class f_2 {
    public static String b;
    public final z_2 a;

    public f_2(z_2 ids) {
        a = ids;
        b = UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
