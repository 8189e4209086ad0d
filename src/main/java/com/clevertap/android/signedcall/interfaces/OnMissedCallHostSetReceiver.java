/*
 * Receives the missed-call host once it has been set.
 */
package com.clevertap.android.signedcall.interfaces;

public interface OnMissedCallHostSetReceiver {
    void onMissedCallHostSet(String host);
}
