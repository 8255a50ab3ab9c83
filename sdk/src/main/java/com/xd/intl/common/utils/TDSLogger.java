/*
 * Writes messages to Android's log at debug, info and error level under one tag, each prefixed
 * with "[ TDSLogger ]".
 */
package com.xd.intl.common.utils;

import android.util.Log;

public class TDSLogger {
    private static final String TAG = "TDSLogger";

    public static void d(String message) {
        Log.d(TAG, "[ TDSLogger ]" + message);
    }

    public static void i(String message) {
        Log.i(TAG, "[ TDSLogger ]" + message);
    }

    public static void e(String message) {
        Log.e(TAG, "[ TDSLogger ]" + message);
    }
}
