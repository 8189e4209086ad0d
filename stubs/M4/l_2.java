// Stand-in for a minified clock.
package M4;

public class l_2 {
    public l_2(int kind) {
    }

    public long a() {
        return System.currentTimeMillis();
    }
}
