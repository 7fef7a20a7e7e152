/*
 * Wraps the "spInfo" preference file, opened once by init through the application context so no
 * Activity is held; every accessor used before init throws a NullPointerException.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;

/**
 * App-wide settings and the data of the last start-up reply (alert, version, night mode, font scale).
 */
public class SpInfoUtil {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("spInfo", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // Absent keys read as "", so callers test isEmpty rather than null.
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static float getFloat(String key, float def) {
        return sp.getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    /** A list stored as a serialized, Base64-encoded object; null when there is none. */
    public static List getList(String key) {
        // The stored string must be Base64 of a Java-serialized List.
        String s = sp.getString(key, "");
        if (s.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)))) {
            // Bad Base64, a class that no longer deserializes, or an object that is not a List all
            // land in the catch below and give null, the same as an absent key.
            return (List) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
