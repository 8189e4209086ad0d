// Stand-in for HyperSnap's QR scanner screen: returns its result to the caller.
package co.hyperverge.hypersnapsdk.activities;

import android.app.Activity;
import android.content.Intent;
import co.hyperverge.hypersnapsdk.objects.HVError;
import org.json.JSONObject;

public class HVQRScannerActivityInternal extends Activity {
    /** Sets the result (error code and message, or the scanned JSON) and finishes. */
    public static void h0(HVQRScannerActivityInternal activity, HVError error, JSONObject result) {
        Intent data = new Intent();
        if (error != null) {
            data.putExtra("errorCode", error.code).putExtra("errorMessage", error.message);
        }
        if (result != null) {
            data.putExtra("result", result.toString());
        }
        activity.setResult(error == null ? RESULT_OK : RESULT_CANCELED, data);
        activity.finish();
    }
}
