// Stand-in for a minified frame release helper: frame length and its threshold in nanoseconds.
package h1;

public class p_2 {
    public long k;
    public long l;
}
