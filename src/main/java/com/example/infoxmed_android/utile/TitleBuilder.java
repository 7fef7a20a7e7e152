/*
 * Looks up the title text and two icons once, in the constructor, and lets a screen set them
 * through chained calls that each return this.
 */
package com.example.infoxmed_android.utile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;

/**
 * Fills the title bar of a screen (title_leftIco, title_text, title_rightIco in its layout).
 */
public class TitleBuilder {
    private final TextView title;
    private final ImageView leftIco;
    private final ImageView rightIco;

    public TitleBuilder(Activity activity) {
        // The lookups happen here, so the Activity's layout must already be set; otherwise the
        // fields are null and every setter throws a NullPointerException.
        title = activity.findViewById(R.id.title_text);
        leftIco = activity.findViewById(R.id.title_leftIco);
        rightIco = activity.findViewById(R.id.title_rightIco);
    }

    public TitleBuilder setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public TitleBuilder setLeftIco(int resId) {
        leftIco.setImageResource(resId);
        // Setting an icon also makes it visible; no method here hides it again.
        leftIco.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftIcoListening(View.OnClickListener listener) {
        leftIco.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setRightIco(int resId) {
        rightIco.setImageResource(resId);
        rightIco.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilder setRightIcoListening(View.OnClickListener listener) {
        rightIco.setOnClickListener(listener);
        return this;
    }
}
