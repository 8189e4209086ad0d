// Stand-in for the minified Firebase deferred handler.
package ea;

public interface a_2 {
    void c(b provider);
}
