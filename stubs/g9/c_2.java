// Stand-in for the minified Crashlytics rollouts subscriber: writes rollouts into the user metadata.
package g9;

public class c_2 {
    public final m.j1_2 a;

    public c_2(m.j1_2 metadata) {
        a = metadata;
    }

    public void a(Object rollouts) {
        a.d = rollouts;
    }
}
