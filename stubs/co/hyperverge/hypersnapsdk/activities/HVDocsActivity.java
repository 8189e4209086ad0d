// Stand-in for HyperSnap's document capture screen: returns its result to the caller.
package co.hyperverge.hypersnapsdk.activities;

import android.app.Activity;
import android.content.Intent;
import co.hyperverge.hypersnapsdk.objects.HVError;
import co.hyperverge.hypersnapsdk.objects.HVResponse;

public class HVDocsActivity extends Activity {
    /** Sets the result (error code and message, or the response JSON) and finishes. */
    public static void t0(HVDocsActivity activity, HVError error, HVResponse response) {
        Intent data = new Intent();
        if (error != null) {
            data.putExtra("errorCode", error.code).putExtra("errorMessage", error.message);
        }
        if (response != null && response.result != null) {
            data.putExtra("response", response.result.toString());
        }
        activity.setResult(error == null ? RESULT_OK : RESULT_CANCELED, data);
        activity.finish();
    }
}
