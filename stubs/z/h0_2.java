// Stand-in for a minified camera frame: released by close().
package z;

public class h0_2 implements AutoCloseable {
    public boolean a;

    @Override
    public void close() {
        a = true;
    }
}
