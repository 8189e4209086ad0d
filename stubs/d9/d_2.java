// Stand-in for the minified Firebase component factory.
package d9;

public interface d_2 {
    Object create(b container);
}
