/*
 * Static read and write helpers over one private SharedPreferences file. Every write creates an
 * editor, makes one change and commits it synchronously.
 */
package com.clevertap.android.signedcall;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's private preferences file. */
public class SCStorageHelper {

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("signed_call_prefs", Context.MODE_PRIVATE);
    }

    /**
     * commit() blocks the calling thread until the write finishes; its boolean result is dropped
     * here.
     */
    public static void persistImmediately(SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        persistImmediately(getPreferences(context).edit().putBoolean(key, value));
    }

    /**
     * Returns defValue when the key is absent; a key stored with a different type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        persistImmediately(getPreferences(context).edit().putString(key, value));
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        persistImmediately(getPreferences(context).edit().putInt(key, value));
    }

    /**
     * Removing a key that is not present still commits, and stored data is left unchanged.
     */
    public static void remove(Context context, String key) {
        persistImmediately(getPreferences(context).edit().remove(key));
    }
}
