/*
 * A runnable entry point rather than an assertion. It takes the server port from the text after
 * the last colon of sc_domain and stops the servers in finally, even when launch throws.
 */
package in.dortarix.mobility;

import static com.clevertap.android.signedcall.SCTestServers.*;

import android.content.Intent;

import com.clevertap.android.signedcall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.ConscryptMode;

/** Starts the app (README): stand-in servers on this machine, MainActivity under Robolectric, the dialog's text printed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityStart {

    @Test
    public void startApp() throws Exception {
        String domain = RuntimeEnvironment.getApplication().getString(R.string.sc_domain);
        // For example, a domain ending in :8080 starts the servers on port 8080.
        start(Integer.parseInt(domain.substring(domain.lastIndexOf(':') + 1)));
        try {
            System.out.println(MainActivityTest.launch(new Intent(Intent.ACTION_MAIN)));
        } finally {
            stop();
        }
    }
}
