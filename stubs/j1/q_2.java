// Stand-in for a minified audio format: sample rate and sample count.
package j1;

public class q_2 {
    public int e;
    public int j;
}
