/*
 * Colours every case-insensitive occurrence of a trimmed keyword by adding foreground-colour spans
 * to a spannable, and converts server HTML into a spannable for display.
 */
package com.example.infoxmed_android.utile;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Marks a search keyword in result text in the app's blue, ignoring case; an empty keyword marks
 * nothing. parseHtml reads text the server has already marked up (font/em tags).
 */
public class SearchHighlightUtile {

    private static final int HIGHLIGHT = Color.parseColor("#4B639F");

    public static SpannableString getHighLightSs(String text, String keyword) {
        return getHighLightS(new SpannableString(text == null ? "" : text), keyword);
    }

    /** Adds the marks to text itself, keeping the spans it already has, and returns it. */
    public static SpannableString getHighLightS(SpannableString text, String keyword) {
        if (text == null || keyword == null || keyword.trim().isEmpty()) {
            return text;
        }
        // Both sides are lower-cased with the root locale so the match ignores case while the
        // indexes found in content are applied to text: keyword "HEART" on "Heart heart" marks 0–5
        // and 6–11.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        String content = text.toString().toLowerCase(Locale.ROOT);
        int start = content.indexOf(key);
        while (start >= 0) {
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the whole match, so marks never overlap: "aa" in "aaa"
            // marks only 0–2.
            start = content.indexOf(key, start + key.length());
        }
        return text;
    }

    @SuppressWarnings("deprecation")
    public static SpannableStringBuilder parseHtml(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        return new SpannableStringBuilder(spanned);
    }
}
