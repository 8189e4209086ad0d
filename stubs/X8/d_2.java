// Stand-in for the minified Firebase analytics connector key.
package X8;

public class d_2 {
}
