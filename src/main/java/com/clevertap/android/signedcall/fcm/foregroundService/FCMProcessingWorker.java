/*
 * Holds only the tag string that names this worker.
 */
package com.clevertap.android.signedcall.fcm.foregroundService;

public class FCMProcessingWorker {
    public static final String TAG = "FCMProcessingWorker";
}
