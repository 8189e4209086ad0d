// Stand-in for the minified Firebase provider.
package ea;

public interface b {
    Object get();
}
