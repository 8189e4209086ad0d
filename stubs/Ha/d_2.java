// Stand-in for the minified Firebase sessions subscriber name.
package Ha;

public enum d_2 {
    CRASHLYTICS
}
