// Stand-in for the CleverTap core SDK's CleverTap ID callback.
package com.clevertap.android.sdk.interfaces;

public interface OnInitCleverTapIDListener {
    void onInitCleverTapID(String cleverTapID);
}
