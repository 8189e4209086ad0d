/*
 * Thin wrapper over android.util.Log. Every call reads the current level again, so a level change
 * applies at once.
 */
package com.clevertap.android.signedcall;

import android.util.Log;

import com.clevertap.android.signedcall.init.SignedCallAPI;

/** The SDK's log, gated by SignedCallAPI's debug level: debug from DEBUG, verbose from VERBOSE. */
public class SCCallingLogger {

    public void debug(String message) {
        // The one-argument form always uses the fixed tag "[SignedCall]".
        debug("[SignedCall]", message);
    }

    public void debug(String tag, String message) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.DEBUG) Log.d(tag, message);
    }

    public void debug(String tag, String message, Throwable t) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.DEBUG) Log.d(tag, message, t);
    }

    /**
     * Needs the level to reach VERBOSE, so DEBUG alone prints debug but not verbose.
     */
    public void verbose(String tag, String message) {
        if (SignedCallAPI.getDebugLevel() >= SignedCallAPI.LogLevel.VERBOSE) Log.v(tag, message);
    }
}
