/*
 * Thin logging helpers: one logs a number at info level under a tag the caller gives, the other
 * logs a debug line under the fixed tag.
 */
package com.ixlelia.radio.util.testutil;

import android.util.Log;

public class MLogUtil {
    private static final String TAG = "radio";

    public static void iLogPrint(String tag, Number value) {
        Log.i(tag, String.valueOf(value));
    }

    public static void dLogPrint(String msg) {
        Log.d(TAG, msg);
    }
}
