// Stand-in for the minified Crashlytics delivery mechanism, picked from the installer package.
package j9;

public enum v_2 {
    DEVELOPER(1),
    USER_SIDELOAD(2),
    APP_STORE(4);

    public final int id;

    v_2(int id) {
        this.id = id;
    }

    public static v_2 determineFrom(String installer) {
        if (installer == null) {
            return DEVELOPER;
        }
        return installer.equals("com.android.vending") ? APP_STORE : USER_SIDELOAD;
    }
}
