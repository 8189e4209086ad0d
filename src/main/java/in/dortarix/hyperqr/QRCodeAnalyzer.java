package in.dortarix.hyperqr;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import z.h0_2;

public class QRCodeAnalyzer {
    /** The scan of a frame finished: the frame is released either way. */
    public static void c(h0_2 frame, Task<?> scan) {
        if (!scan.isSuccessful()) {
            Log.w("QRCodeAnalyzer", "Scan failed", scan.getException());
        }
        frame.close();
    }
}
