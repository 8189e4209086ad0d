/*
 * Callback that receives an integer event code and an Android Bundle of extras.
 */
package bridge;

import android.os.Bundle;

public interface BridgeCallback {
    void onEvent(int event, Bundle extras);
}
