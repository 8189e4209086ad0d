/*
 * Cancels call notifications, keyed by a tag plus the fixed id 103, through one lazily created
 * instance that holds the system NotificationManager.
 */
package com.clevertap.android.signedcall.utils;

import android.app.NotificationManager;
import android.content.Context;

/** The call notifications, posted under the screen's tag. */
public class CallNotificationHandler {
    public static final int NOTIFICATION_ID = 103;
    private static CallNotificationHandler instance;
    private final NotificationManager notificationManager;

    private CallNotificationHandler(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static synchronized CallNotificationHandler getInstance(Context context) {
        if (instance == null) instance = new CallNotificationHandler(context.getApplicationContext());
        return instance;
    }

    public void removeNotification(String tag) {
        // Only a notification posted with this exact tag and id 103 is removed; one under another
        // tag stays.
        notificationManager.cancel(tag, NOTIFICATION_ID);
    }
}
