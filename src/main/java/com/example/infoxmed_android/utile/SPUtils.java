/*
 * Keeps long values in the "sp_message" preference file through a static handle that init must set
 * before any get or put, or those calls throw a NullPointerException.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When each message category was last read (message_info, article_express, activity_benefits).
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_message", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
