// Stand-in for the minified Crashlytics native component proxy: takes the component once it is provided.
package g9;

import app.crashlytics.init.CrashlyticsDispatcher;
import java.util.concurrent.atomic.AtomicReference;

public class b {
    public final AtomicReference<Object> b = new AtomicReference<>();

    public b(d9.o_2 provider) {
        provider.a(new CrashlyticsDispatcher(this, 1));
    }
}
