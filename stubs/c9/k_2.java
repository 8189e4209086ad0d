// Stand-in for a minified Crashlytics deferred proxy: holds its target.
package c9;

public class k_2 {
    public final Object b_3;
    public final int a;

    public k_2(Object target, int kind) {
        b_3 = target;
        a = kind;
    }
}
