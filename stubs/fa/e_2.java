// Stand-in for the minified Firebase transport factory.
package fa;

public class e_2 {
}
