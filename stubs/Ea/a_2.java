// Stand-in for the minified Firebase sessions subscriber marker.
package Ea;

public interface a_2 {
}
