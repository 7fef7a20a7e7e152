/*
 * Keeps the whole history as one JSON array string under a single preference key. Every read
 * parses it into a new ArrayList, so a caller can change the returned list without touching
 * storage. Every save reads that list, edits it and writes the whole array back.
 */
package com.example.infoxmed_android.weight.searchhistory.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history kept in the app's preferences, newest first. Saving a keyword that is already
 * there moves it to the front instead of adding it twice.
 */
public class SearchHistoryUtils {
    private static final String PREFS = "search_history";
    private static final String KEY = "history";

    public static List<String> getSearchHistory(Context context) {
        List<String> list = new ArrayList<>();
        // A missing key falls back to the default value, which returns an empty list without
        // parsing.
        String json = prefs(context).getString(KEY, "");
        if (json.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A damaged entry reads as an empty history.
            list.clear();
        }
        return list;
    }

    public static void saveSearchHistory(String keyword, Context context) {
        // Null, empty and whitespace-only keywords are ignored. Other keywords are stored
        // untrimmed, so " a" and "a" become two entries.
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        List<String> list = getSearchHistory(context);
        // remove(Object) drops the first equal entry. Every save removes before inserting, so
        // saves made here never leave duplicates: [b, a] plus "a" gives [a, b].
        list.remove(keyword);
        list.add(0, keyword);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so an immediate getSearchHistory already sees the new list.
        prefs(context).edit().putString(KEY, new JSONArray(list).toString()).apply();
    }

    public static void clearALlSearchHistory(Context context) {
        prefs(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
