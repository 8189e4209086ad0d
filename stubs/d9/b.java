// Stand-in for the minified Firebase component container interface.
package d9;

public interface b {
}
