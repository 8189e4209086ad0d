// Stand-in for the core analytics SDK's push constants.
package com.clevertap.android.sdk.pushnotification;

public class PushConstants {
    public enum PushType { FCM }
}
