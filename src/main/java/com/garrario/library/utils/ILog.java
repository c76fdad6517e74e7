/*
 * Writes debug log lines under a fixed tag or under one the caller gives.
 */
package com.garrario.library.utils;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class ILog {

    private static final String TAG = "onegametrade";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null" instead of failing.
        Log.d(tag, String.valueOf(msg));
    }
}
