// Stand-in for Firebase Messaging's intent-handling service: extras become the message for an overridable hook.
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

public class f_2 {
    public void handleIntent(Intent intent) {
        onMessage(intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras());
    }

    protected void onMessage(Bundle message) {
    }
}
