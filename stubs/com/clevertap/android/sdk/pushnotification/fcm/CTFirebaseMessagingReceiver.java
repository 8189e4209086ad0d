// Stand-in for the core analytics SDK's push receiver: shows the push from its bundle, then ends the async broadcast.
package com.clevertap.android.sdk.pushnotification.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CTFirebaseMessagingReceiver extends BroadcastReceiver {
    static final String CHANNEL = "push";
    public PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        pendingResult = goAsync();
        a(this, context, intent.getExtras());
    }

    public static void a(CTFirebaseMessagingReceiver receiver, Context context, Bundle push) {
        try {
            // Posts a plain notification built from the bundle's title and message on a channel of
            // its own, while the SDK passes the message to its own push rendering.
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            String id = push.getString("id", "push");
            manager.notify(id, 0, new Notification.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(push.getString("title"))
                    .setContentText(push.getString("message"))
                    .build());
        } finally {
            if (receiver.pendingResult != null) {
                receiver.pendingResult.finish();
                receiver.pendingResult = null;
            }
        }
    }
}
