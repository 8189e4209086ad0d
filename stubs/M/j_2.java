// Stand-in for the minified androidx future resolver.
package M;

public interface j_2 {
    Object n(i completer);
}
