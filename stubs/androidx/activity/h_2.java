// Stand-in for AndroidX Activity's holder of one pending action.
package androidx.activity;

public class h_2 {
    public Runnable b;
}
