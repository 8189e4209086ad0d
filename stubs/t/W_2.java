// Stand-in for a minified camera capture session: holds the completer of its streaming future.
package t;

public class W_2 {
    public M.i r;
}
