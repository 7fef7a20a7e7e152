package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Fills the login screen's agreement line: "我已阅读并同意《用户协议》和《隐私政策》". The two titles
 * open their pages (ShuoMClickableSpan types 1 and 2); a tap anywhere else on the line ticks or
 * unticks the checkbox.
 */
public class AgreementTextView {
    private static final String PREFIX = "我已阅读并同意";
    private static final String USER = "《用户协议》";
    private static final String AND = "和";
    private static final String PRIVACY = "《隐私政策》";

    /**
     * All the wiring happens here, and the object keeps no reference to anything afterwards.
     * Constructing it once per TextView is enough, and constructing it again replaces the text and
     * the click listener.
     */
    public AgreementTextView(Context context, TextView textView, CheckBox checkBox) {
        SpannableString user = new SpannableString(USER);
        // The span covers the whole title string. It is built on its own SpannableString so that
        // the span carries over when the string is appended.
        user.setSpan(new ShuoMClickableSpan(1, USER, context), 0, USER.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString privacy = new SpannableString(PRIVACY);
        privacy.setSpan(new ShuoMClickableSpan(2, PRIVACY, context), 0, PRIVACY.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // setText clears any earlier content and spans. The appends then build the line in reading
        // order, keeping each title's span.
        textView.setText(PREFIX);
        textView.append(user);
        textView.append(AND);
        textView.append(privacy);
        // Without a movement method, ClickableSpans on a TextView never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops the tapped title from being shaded with the default link highlight.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkMovementMethod handles taps on the two titles; this only sees the rest.
                TextView tv = (TextView) v;
                // LinkMovementMethod leaves a selection on a tapped link. Both ends are -1 only
                // when no link was hit, so only those taps toggle the checkbox.
                if (tv.getSelectionStart() == -1 && tv.getSelectionEnd() == -1) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });
    }
}
