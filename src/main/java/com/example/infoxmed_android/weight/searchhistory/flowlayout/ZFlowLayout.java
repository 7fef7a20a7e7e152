/*
 * Builds a tag cloud from views the caller creates. setChildren clears the layout, detaches each
 * view from any old parent, gives views without a click listener one that reports the view's
 * index, and adds them in order. getmOneLineViewCount and getTwoLineViewCount read the counts from
 * the last measure, so they are meaningful only after a layout pass.
 */
package com.example.infoxmed_android.weight.searchhistory.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * FlowLayout for tag lists (search history, document types): setChildren puts a whole list of tag
 * views in at once, and a tap on a tag that has no click listener of its own reports its
 * position to the OnTagClickListener. The line counts tell the caller when to fold the list to
 * two lines.
 */
public class ZFlowLayout extends FlowLayout {
    private OnTagClickListener mOnTagClickListener;

    public ZFlowLayout(Context context) {
        super(context);
    }

    public ZFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the children with the given views. Views that already have a click listener (such
     * as an expand/fold icon) keep it.
     */
    public void setChildren(List<View> views) {
        removeAllViews();
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            // A view can have only one parent, and addView would throw if it were still attached
            // elsewhere, for example when the same views are re-added after folding.
            if (view.getParent() != null) {
                ((android.view.ViewGroup) view.getParent()).removeView(view);
            }
            // position is the index in views, counting views that kept their own listener, so an
            // icon in the middle still shifts the positions after it.
            if (!view.hasOnClickListeners()) {
                // Copied into a final local so each listener keeps its own index.
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time, so a listener set after setChildren still gets it.
                        if (mOnTagClickListener != null) {
                            mOnTagClickListener.onTagClick(v, position);
                        }
                    }
                });
            }
            addView(view);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.mOnTagClickListener = listener;
    }

    /** Number of children on the first line. */
    public int getmOneLineViewCount() {
        // Zero before the first measure, or when no child is visible.
        return mLineViewCounts.isEmpty() ? 0 : mLineViewCounts.get(0);
    }

    /** Number of children on the first two lines together. */
    public int getTwoLineViewCount() {
        int count = 0;
        // Adds at most the first two lines: counts [4, 3, 5] give 7, and [4] gives 4.
        for (int i = 0; i < mLineViewCounts.size() && i < 2; i++) {
            count += mLineViewCounts.get(i);
        }
        return count;
    }

    public interface OnTagClickListener {
        void onTagClick(View tagView, int position);
    }
}
