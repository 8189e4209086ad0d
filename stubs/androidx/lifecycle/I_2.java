// Stand-in for the minified androidx Observer.
package androidx.lifecycle;

public interface I_2 {
    void onChanged(Object value);
}
