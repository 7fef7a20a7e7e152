/*
 * Keeps long values in the "sp_time" preference file through a static handle that init must set
 * first; a get or put before init throws a NullPointerException.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The accumulated usage time ("time", seconds) that UpdateService reports.
 */
public class SharedPreferencesUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_time", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
