/*
 * Pull-to-refresh header that lets the page switch its title text by hand.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's pull-to-refresh header: the classic arrow-and-title header. setHeadTextFinish
 * shows the "refresh finished" title while the page reloads; setHeadText puts the pull title
 * back once the refresh has ended.
 */
public class ClassicsHeader extends com.scwang.smartrefresh.layout.header.ClassicsHeader {

    public ClassicsHeader(Context context) {
        super(context);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadText() {
        // mTitleText and mTextPulling are fields inherited from the library header.
        mTitleText.setText(mTextPulling);
    }

    public void setHeadTextFinish() {
        mTitleText.setText(mTextFinish);
    }
}
