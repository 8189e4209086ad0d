package in.dortarix.hyperqr;

import android.util.Log;

public class InputImageScanner {
    public Exception a;

    public static void b(InputImageScanner scanner, Exception error) {
        scanner.a = error;
        Log.w("InputImageScanner", "Scan failed", error);
    }
}
