// Stand-in for the minified androidx future completer.
package M;

public class i {
}
