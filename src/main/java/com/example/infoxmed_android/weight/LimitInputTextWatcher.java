/*
 * TextWatcher that strips disallowed characters right after each change.
 */
package com.example.infoxmed_android.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps only Chinese characters, letters and digits in the EditText: any other character typed or
 * pasted is removed at once, and the cursor is put at the end.
 */
public class LimitInputTextWatcher implements TextWatcher {
    /**
     * Matches any character that is not an ASCII letter, a digit or in the range U+4E00 to U+9FA5.
     * Each match is deleted.
     */
    private static final String DEFAULT_REGEX = "[^a-zA-Z0-9\u4E00-\u9FA5]";

    private final EditText et;
    private final String regex;

    public LimitInputTextWatcher(EditText et) {
        this(et, DEFAULT_REGEX);
    }

    /**
     * A custom regex must match the characters to remove, not the ones to keep.
     */
    public LimitInputTextWatcher(EditText et, String regex) {
        this.et = et;
        this.regex = regex;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        // Example: "ab c!" becomes "abc".
        String clean = str.replaceAll(regex, "");
        if (!str.equals(clean)) {
            // setText fires this watcher again, which then finds nothing to remove.
            et.setText(clean);
            // The cursor always goes to the end, even when the edit was made in the middle.
            et.setSelection(clean.length());
        }
    }
}
