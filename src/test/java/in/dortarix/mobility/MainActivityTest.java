/*
 * Robolectric tests that launch MainActivity against servers started once for the class. They read
 * back the message of the AlertDialog the launch ends with.
 */
package in.dortarix.mobility;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainActivityTest {

    @BeforeClass public static void startServers() throws Exception { start(); }

    @AfterClass public static void stopServers() { stop(); }

    /** The dialog's text. */
    static String launch(Intent intent) throws Exception {
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The dialog appears later than setup, so launch waits for it before reading the message
        // view.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startEndsWithTheInitDialog() throws Exception {
        reset();
        // sc_domain points the app at the backend server's port, and reset runs before each
        // launch.
        Intent intent = new Intent().putExtra("sc_domain", "localhost:" + backend.getPort());
        assertEquals("Signed Call SDK initialised for mobility-user", launch(intent));
        // The old dialog is cleared so the wait below sees only the second launch's dialog.
        ShadowAlertDialog.reset();
        reset();
        // An empty sc_cuid extra makes init fail with Missing cuid.
        assertEquals("Signed Call init failed: Missing cuid", launch(new Intent(intent).putExtra("sc_cuid", "")));
    }
}
