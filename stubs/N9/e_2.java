// Stand-in for a minified Crashlytics trim strategy.
package N9;

public class e_2 implements r9.a_2 {
    public final int a;

    public e_2(int kind) {
        a = kind;
    }
}
