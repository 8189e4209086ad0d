// Stand-in for the minified Crashlytics stack trace trim strategy.
package r9;

public interface a_2 {
}
