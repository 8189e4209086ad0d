// Stand-in for the minified Crashlytics settings request.
package q9;

public class e_2 {
    public final String a, b, c, d, f, g, h;
    public final j9.z_2 e;
    public final int i;

    public e_2(String appId, String model, String osBuild, String osDisplay, j9.z_2 ids, String instanceId,
            String versionName, String versionCode, int deliveryId) {
        a = appId;
        b = model;
        c = osBuild;
        d = osDisplay;
        e = ids;
        f = instanceId;
        g = versionName;
        h = versionCode;
        i = deliveryId;
    }
}
