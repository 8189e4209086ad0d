// Stand-in for the minified Crashlytics log file manager.
package k9;

public class e_2 {
    public final o9.b a;

    public e_2(o9.b store) {
        a = store;
    }
}
