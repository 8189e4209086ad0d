// Stand-in for the minified Crashlytics settings cache policy.
package q9;

public enum c_2 {
    USE_CACHE,
    IGNORE_CACHE_EXPIRATION
}
