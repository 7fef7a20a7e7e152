/*
 * Verification-code input built from a row of six boxes under a transparent EditText that covers
 * them. The EditText owns the real text. Its watcher copies one character into each box and then
 * tells the listener whether the code is complete. The boxes never take input themselves.
 * getInputCode reads the field, and a tap on the view focuses it and asks for the soft keyboard.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of CODE_LENGTH boxes for an SMS verification code. The digits go into a hidden EditText
 * that covers the row; each box shows one digit. OnNumberInputListener hears about each change
 * (onInputIng) and about the last digit (onInputFinish); getInputCode returns what was typed.
 */
public class NumberCodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    /**
     * Box i always shows character i of the hidden field, or nothing.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private OnNumberInputListener mListener;

    public NumberCodeView(Context context) {
        super(context);
        init(context);
    }

    public NumberCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The row is added before the EditText, so the field is drawn on top and receives touches over
     * the boxes.
     */
    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            // 1dp stroke, truncated to whole pixels.
            border.setStroke((int) density, Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Zero width with weight 1 gives six equal boxes, each 46dp tall with 4dp on either
            // side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (46 * density), 1);
            lp.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input stops at six characters, and longer pasted text is cut to six.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setCursorVisible(false);
        mEditText.setBackground(null);
        // Transparent text and a hidden cursor mean only the boxes show the digits.
        mEditText.setTextColor(Color.TRANSPARENT);
        // Without long press there is no paste or selection menu on the field.
        mEditText.setLongClickable(false);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Example: "123" fills boxes 0 to 2 and blanks boxes 3 to 5, which also clears
                    // boxes after a deletion.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (mListener != null) {
                    // onInputFinish fires each time the length reaches exactly six. Any shorter
                    // text, including after a deletion, reports onInputIng.
                    if (s.length() == CODE_LENGTH) {
                        mListener.onInputFinish();
                    } else {
                        mListener.onInputIng();
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void showKeyboard() {
        // Focus comes first so the soft keyboard attaches to the hidden field.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public String getInputCode() {
        // May return fewer than six characters.
        return mEditText.getText().toString();
    }

    public void setOnNumberInputListener(OnNumberInputListener listener) {
        this.mListener = listener;
    }

    public interface OnNumberInputListener {
        void onInputFinish();

        void onInputIng();
    }
}
