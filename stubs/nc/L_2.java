// Stand-in for a minified UI block: the tag of the view it targets.
package nc;

public class L_2 {
    public final int a;

    public L_2(int tag) {
        a = tag;
    }
}
