/*
 * Load callbacks: onLoadError gets the error count and returns a RetryAction with a retry flag and
 * delay, while the other two report a cancellation or a failed offset resolve.
 */
package loader;

import java.io.IOException;
import retry.RetryAction;

public interface LoaderCallback {
    RetryAction onLoadError(Loadable loadable, IOException error, int errorCount);

    void onLoadCanceled(Loadable loadable, long bytesTotal, long dataEndTimeMs, boolean loadCanceled);

    void onOffsetResolveFailed(Loadable loadable, long nonce, long durationMs);
}
