/*
 * Simple flowing layout for RecyclerView. It binds and places every item in one pass, starting a
 * new row whenever an item would cross the right padding edge.
 */
package com.example.infoxmed_android.weight;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LayoutManager that places items left to right and wraps to a new row when the next item no
 * longer fits, like words in a paragraph (tags, chips). The rows do not scroll: the list is
 * meant to show all its items, with wrap_content height.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    public AutoLineFeedLayoutManager() {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Current views are scrapped so that getViewForPosition can hand them back for this pass.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int lineHeight = 0;
        // Every item is bound and laid out, visible or not. Long lists therefore keep all their
        // views.
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullWidth = width + lp.leftMargin + lp.rightMargin;
            int fullHeight = height + lp.topMargin + lp.bottomMargin;
            // Example with a width of 300, no padding and items 120 wide: the third item starts at
            // 240, 240+120 > 300, so it moves to a new row. The left check puts an item wider than
            // the whole row at the start of a row instead of pushing it down again.
            if (left + fullWidth > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(view, left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + width, top + lp.topMargin + height);
            left += fullWidth;
            // The row height is that of its tallest item, margins included, and it becomes the
            // next row's offset.
            lineHeight = Math.max(lineHeight, fullHeight);
        }
    }
}
