// Stand-in for the minified Crashlytics report with the file it was read from.
package j9;

import java.io.File;

public class a_2 {
    public final Object b;
    public final File c;

    public a_2(Object report, File file) {
        b = report;
        c = file;
    }
}
