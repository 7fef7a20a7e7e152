/*
 * Reads and writes single int, boolean and string values in a preference file the caller names,
 * opening it on every call, so unlike the other helpers it needs no init.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;

/**
 * Values kept in named preference files (isFirstUse, vipIp, web_test).
 */
public class SharedPreferencesUtil {

    public static int getInt(Context context, String file, String key, int def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void saveInt(Context context, String file, String key, int value) {
        // apply changes the in-memory value at once, so a get right after sees it, while the disk
        // write happens in the background.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String file, String key, boolean def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void saveString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
