// Stand-in for a minified library helper that logs an exception after a message prefix.
package androidx.datastore.preferences.protobuf;

import com.clevertap.android.signedcall.SCCallingLogger;

public class T_2 {
    public static void u(Throwable e, StringBuilder prefix, SCCallingLogger logger, String tag) {
        prefix.append(e.getLocalizedMessage());
        logger.debug(tag, prefix.toString());
    }
}
