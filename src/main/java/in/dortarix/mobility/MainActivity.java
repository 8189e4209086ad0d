package in.dortarix.mobility;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class MainActivity extends Activity {
    public static void showDialog(AlertDialog.Builder builder) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            builder.show();
        } else {
            new Handler(Looper.getMainLooper()).post(builder::show);
        }
    }
}
