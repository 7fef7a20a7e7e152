/*
 * Flow layout that shows an author list; each call replaces the whole set of views.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.infoxmed_android.weight.searchhistory.flowlayout.FlowLayout;

import java.util.List;

/**
 * Wrapping row of a document's authors: setChildren puts in one view per author (name, superscript
 * address numbers, separator), wrapping to new lines as needed.
 */
public class AuthorLayout extends FlowLayout {

    public AuthorLayout(Context context) {
        super(context);
    }

    public AuthorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChildren(List<View> views) {
        // Old views are cleared first, so a null list leaves the layout empty.
        removeAllViews();
        if (views == null) {
            return;
        }
        for (View view : views) {
            // A view that still has a parent would make addView throw. It is detached first, so
            // views reused from another layout can be passed in.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }
}
