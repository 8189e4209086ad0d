// Stand-in for the minified Crashlytics device info provider.
package j9;

public class l_2 {
    public final U4.t_2 a;

    public l_2(U4.t_2 clock) {
        a = clock;
    }
}
