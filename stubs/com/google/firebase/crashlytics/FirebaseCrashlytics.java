// Stand-in for Firebase Crashlytics' public entry point: holds the core it was built on.
package com.google.firebase.crashlytics;

import j9.s_2;

public class FirebaseCrashlytics {
    public final s_2 a;

    public FirebaseCrashlytics(s_2 core) {
        a = core;
    }
}
