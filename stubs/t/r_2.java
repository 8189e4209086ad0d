// Stand-in for a minified camera state observer: keeps the last value.
package t;

public class r_2 {
    public Object a;

    public void j(Object value) {
        a = value;
    }
}
