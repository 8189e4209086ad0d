/*
 * Told which action of a missed-call notification was opened, and for which call.
 */
package com.clevertap.android.signedcall.interfaces;

public interface MissedCallNotificationOpenedHandler {
    void onMissedCallNotificationOpened(String actionId, String callId);
}
