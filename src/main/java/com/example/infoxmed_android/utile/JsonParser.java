/*
 * Walks the ws array in order, takes the w of the first cw entry of each segment and appends it.
 * Any JSON error stops the walk and logs it.
 */
package com.example.infoxmed_android.utile;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the dictation result of the speech recogniser: {"ws":[{"cw":[{"w":"..."}]}, ...]}, the
 * first candidate word of each segment, joined.
 */
public class JsonParser {

    /** The recognised text, or "" when the result is not of that shape. */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // A segment with an empty cw array adds nothing instead of failing.
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (Exception e) {
            Log.e("JsonParser", "parseIatResult", e);
        }
        return text.toString();
    }
}
