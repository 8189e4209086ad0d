// Stand-in for the core analytics SDK's user ID callback.
package com.clevertap.android.sdk.interfaces;

public interface OnInitCleverTapIDListener {
    void onInitCleverTapID(String cleverTapID);
}
