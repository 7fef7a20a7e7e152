/*
 * Scans the name one char at a time. A Han character adds the first letter of its transliteration;
 * the first letter or digit of any other run adds itself uppercased; anything else only ends the
 * run. "Vitamin B12" gives "VB", because digits continue the letter run. The transliterator is
 * built on first use and kept in a static field.
 */
package com.example.infoxmed_android.utile;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Head letters of a name's pinyin, for sorting and grouping by initial: "阿司匹林" gives "ASPL",
 * "Aspirin" gives "A". Chinese characters go through the system's Han-Latin transliteration
 * (Android 10 and up); elsewhere, and for other characters, the character itself is kept.
 */
public class PinYinUtils {

    private static Transliterator transliterator;

    public static String getPinYinHeadChar(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder head = new StringBuilder();
        boolean wordStart = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // charAt reads UTF-16 units, so a character outside the Basic Multilingual Plane
            // arrives as two surrogates, which are neither HAN nor letters here and only end a
            // run.
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                String pinyin = toPinyin(String.valueOf(c));
                // An empty transliteration, below Android 10 or after a failure, keeps the Han
                // character itself.
                head.append(pinyin.isEmpty() ? c : Character.toUpperCase(pinyin.charAt(0)));
                wordStart = true;
            } else if (Character.isLetterOrDigit(c)) {
                // a Latin word gives only its first letter
                if (wordStart) {
                    head.append(Character.toUpperCase(c));
                }
                wordStart = false;
            } else {
                wordStart = true;
            }
        }
        // keeps a name of only signs sortable
        return head.length() > 0 ? head.toString() : name.toUpperCase(Locale.ROOT);
    }

    private static String toPinyin(String han) {
        // Below Q this returns "" on every call, so Chinese names keep their characters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return "";
        }
        try {
            if (transliterator == null) {
                // "Han-Latin" romanizes with tone marks, and "Latin-ASCII" then strips them, so
                // the first char is a plain ASCII letter.
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(han).trim();
        } catch (RuntimeException e) {
            return "";
        }
    }
}
