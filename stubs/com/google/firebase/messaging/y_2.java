// Stand-in for Firebase Messaging's intent hand-off: the intent and the task it completes.
package com.google.firebase.messaging;

import android.content.Intent;
import com.google.android.gms.tasks.TaskCompletionSource;

public class y_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b;

    public y_2(Intent intent, TaskCompletionSource<Void> result) {
        this.a = intent;
        this.b = result;
    }
}
