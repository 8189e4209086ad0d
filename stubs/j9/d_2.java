// Stand-in for the minified Crashlytics native build id record.
package j9;

public class d_2 {
    public final String a;
    public final String b;
    public final String c;

    public d_2(String library, String arch, String buildId) {
        a = library;
        b = arch;
        c = buildId;
    }
}
