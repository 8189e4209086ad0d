// Stand-in for a minified math util.
package O0;

public final class y_2 {
    private y_2() {
    }

    public static long j(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
