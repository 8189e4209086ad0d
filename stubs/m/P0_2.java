// Stand-in for a minified boolean check.
package m;

public interface P0_2 {
    boolean a();
}
