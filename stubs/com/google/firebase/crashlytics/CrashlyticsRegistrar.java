// Stand-in for Firebase Crashlytics' component registrar: only its library name is read.
package com.google.firebase.crashlytics;

public class CrashlyticsRegistrar {
    public static final String a = "fire-cls";
}
