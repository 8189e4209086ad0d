// Stand-in for the minified Crashlytics native component.
package g9;

public class a_2 {
}
