/*
 * Writes debug messages to Logcat under one fixed tag; a null message is logged as "null".
 */
package com.cytatec.game.util;

import android.util.Log;

public final class DebugUtils {

    private static final String TAG = "juyou";

    private DebugUtils() {
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
