// Stand-in for the minified Crashlytics app data record.
package F9;

import java.util.List;

public class H_2 {
    public String a;
    public String b;
    public List<j9.d_2> c;
    public String d;
    public String e;
    public String f;
    public String g;
    public g9.d_2 h;
}
