// Stand-in for a minified time-to-index mapping.
package j1;

public interface e_2 {
    long b(long timeUs);
}
