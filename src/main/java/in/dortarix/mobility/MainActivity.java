/*
 * On start, builds the analytics instance and then initialises the calling SDK with it, reading
 * each setting from string resources or Intent extras. The push token is passed to the analytics
 * instance before the calling SDK is set up. Success or failure of that setup is shown in a
 * dialog, and so is any error building the setup JSON. Dialogs always open on the main thread.
 */
package in.dortarix.mobility;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's start: the analytics instance and the Signed Call SDK, set up from the app's settings. */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Account id, token and domain all come through setting, so an Intent extra can replace
        // each one.
        CleverTapAPI cleverTap = CleverTapAPI.instanceWithConfig(getApplicationContext(),
                CleverTapInstanceConfig.createInstance(this, setting(R.string.ct_account_id),
                        setting(R.string.ct_account_token), setting(R.string.sc_domain)));
        cleverTap.pushFcmRegistrationId(setting(R.string.push_token), true);
        try {
            // Builds the JSON with the keys accountId, apiKey and cuid, and each put can throw
            // JSONException.
            JSONObject initJson = new JSONObject().put("accountId", setting(R.string.sc_account_id))
                    .put("apiKey", setting(R.string.sc_api_key)).put("cuid", setting(R.string.sc_cuid));
            SignedCallAPI.getInstance().init(getApplicationContext(), new SignedCallInitConfiguration(initJson, true),
                    cleverTap, new SignedCallInitResponse() {
                        @Override
                        public void onSuccess() {
                            // The success dialog names the cuid setting that was used.
                            showDialog(new AlertDialog.Builder(MainActivity.this).setTitle("Signed Call")
                                    .setMessage("Signed Call SDK initialised for " + setting(R.string.sc_cuid)));
                        }

                        @Override
                        public void onFailure(InitException e) {
                            showDialog(new AlertDialog.Builder(MainActivity.this).setTitle("Signed Call")
                                    .setMessage("Signed Call init failed: " + e.getMessage()));
                        }
                    });
        } catch (JSONException e) {
            // Only JSON construction failures land here; SDK failures arrive through onFailure.
            showDialog(new AlertDialog.Builder(this).setMessage(e.getMessage()));
        }
    }

    /** A setting is a string resource; an Intent extra of the same name replaces it. */
    private String setting(int resId) {
        // The extra's key is the resource entry name. Example: R.string.sc_cuid is read from the
        // extra "sc_cuid" and falls back to the resource when that extra is absent.
        String value = getIntent().getStringExtra(getResources().getResourceEntryName(resId));
        return value != null ? value : getString(resId);
    }

    /** Builds and shows the dialog on the main thread. */
    public static void showDialog(AlertDialog.Builder builder) {
        // On the main thread the dialog shows at once; otherwise the show is posted to the main
        // looper's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            builder.show();
        } else {
            new Handler(Looper.getMainLooper()).post(builder::show);
        }
    }
}
