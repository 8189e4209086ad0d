// Stand-in for the CleverTap core SDK's push constants.
package com.clevertap.android.sdk.pushnotification;

public class PushConstants {
    public enum PushType { FCM }
}
