// Stand-in for Sentry's replay recorder config.
package io.sentry.android.replay;

public class q_2 {
    public final int a;
    public final int b;
    public final float c;
    public final float d;
    public final int e;
    public final int f;

    /** (width, height, scaleX, scaleY, frameRate, bitRate) */
    public q_2(int a, int b, float c, float d, int e, int f) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }
}
