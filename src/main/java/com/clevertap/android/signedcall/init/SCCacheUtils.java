/*
 * Reads a stored string under key, else under fallbackKey, else returns null. An empty string
 * counts as stored.
 */
package com.clevertap.android.signedcall.init;

import android.content.Context;

import com.clevertap.android.signedcall.SCStorageHelper;

public class SCCacheUtils {
    public static String getStringWithFallback(Context context, String key, String fallbackKey) {
        String value = SCStorageHelper.getString(context, key, null);
        return value != null ? value : SCStorageHelper.getString(context, fallbackKey, null);
    }
}
