// Stand-in for a minified Kotlin helper: the value, or the fallback when it is null.
package zd;

public final class k_2 {
    private k_2() {
    }

    public static Object c0(Object value, Object fallback) {
        return value != null ? value : fallback;
    }
}
