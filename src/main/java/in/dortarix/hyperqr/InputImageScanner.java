/*
 * Records a scan failure on the scanner and logs it as a warning.
 */
package in.dortarix.hyperqr;

import android.util.Log;

public class InputImageScanner {
    public Exception error;

    public static void b(InputImageScanner scanner, Exception error) {
        scanner.error = error;
        Log.w("InputImageScanner", "Scan failed", error);
    }
}
