/*
 * Stops the web view's current load and leaves it on a blank page with no history, doing nothing
 * when no view is set.
 */
package in.dortarix.hypersdk.safe;

import android.webkit.WebView;

public class Godel {
    public WebView webView;

    public void resetWebView() {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        // History is cleared after the blank page is requested.
        webView.loadUrl("about:blank");
        webView.clearHistory();
    }
}
