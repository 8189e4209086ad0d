// Stand-in for the core analytics SDK's push permission answer callback.
package com.clevertap.android.sdk;

public interface PushPermissionResponseListener {
    void onPushPermissionResponse(boolean accepted);
}
