// Stand-in for the minified Crashlytics user metadata of a session.
package m;

public class j1_2 {
    public final String a;
    public final o9.b b;
    public final j9.Worker c;
    public volatile Object d;

    public j1_2(String sessionId, o9.b store, j9.Worker worker) {
        a = sessionId;
        b = store;
        c = worker;
    }
}
