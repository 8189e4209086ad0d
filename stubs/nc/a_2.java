// Stand-in for a minified screen teardown: an optional bridge check and a legacy listener slot.
package nc;

public class a_2 {
    public m.P0_2 N0;
    public final Slot P0 = new Slot();

    public static final class Slot {
        public boolean b;
        public Object e;
    }
}
