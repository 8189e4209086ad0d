package pool;

/** A fixed number of reusable slots. */
public class Pool {
    public final Object[] slots;

    public Pool(int size) {
        slots = new Object[size];
    }
}
