// Stand-in for a minified clock.
package U4;

public class t_2 {
    public t_2(int kind) {
    }

    public long a() {
        return System.currentTimeMillis();
    }
}
