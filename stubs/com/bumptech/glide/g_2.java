// Stand-in for a minified callback holder: a target and the kind of call it forwards.
package com.bumptech.glide;

public class g_2 {
    public final Object b_3;
    public final int c;

    public g_2(Object target, int kind) {
        b_3 = target;
        c = kind;
    }

    /** Kind 22: a crash goes to the controller. */
    public void a(Thread thread, Throwable error) {
        ((j9.p_2) b_3).a(thread, error);
    }
}
