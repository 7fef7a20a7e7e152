/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null msg into the text "null", since
 * Log would reject a null message with NullPointerException.
 */
package com.example.infoxmed_android.utile;

import android.util.Log;

/**
 * Log lines of the app.
 */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
