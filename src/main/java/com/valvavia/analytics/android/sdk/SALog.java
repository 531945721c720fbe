/*
 * Writes SDK messages to the Android log at info or debug level; a null message prints as "null".
 */
package com.valvavia.analytics.android.sdk;

import android.util.Log;

/**
 * Log output of the analytics SDK.
 */
public class SALog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
