// Stand-in for the minified Crashlytics sessions subscriber.
package j9;

public class j_2 {
    public final F9.T_2 a;
    public final o9.b b;

    public j_2(F9.T_2 arbiter, o9.b store) {
        a = arbiter;
        b = store;
    }
}
