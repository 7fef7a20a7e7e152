/*
 * Adds animated open and close to an ExpandableListView. Opening a group records its position in
 * the adapter, and the rows bound next for that group get a slide-and-fade animation. Closing a
 * group fades its visible child rows first and collapses the group only after the same delay. The
 * list and its adapter share ANIMATION_DURATION and the set of groups still waiting to animate.
 * setAdapter must be given an AnimatedExpandableListAdapter before either animated call is used.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * ExpandableListView whose groups can open and close with a short animation: the child rows of an
 * expanding group slide down and fade in; those of a closing group fade out before the group
 * collapses. Its adapter must be an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    /**
     * Length in milliseconds of every animation here and of the delay before a fading group is
     * collapsed.
     */
    private static final int ANIMATION_DURATION = 250;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The superclass already holds the adapter before the type check runs. A null or plain adapter
     * reaches the throw.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
        } else {
            throw new ClassCastException(adapter + " must be an AnimatedExpandableListAdapter");
        }
    }

    /**
     * The group is marked before expandGroup so that the getChildView calls of the following
     * layout find it in the set.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        adapter.startExpandAnimation(groupPos);
        return expandGroup(groupPos);
    }

    /**
     * Returns the result of collapseGroup only when no row was faded; otherwise it returns true
     * before the group has actually closed.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        long packed = getPackedPositionForGroup(groupPos);
        int groupFlatPos = getFlatListPosition(packed);
        int first = getFirstVisiblePosition();
        boolean animated = false;
        // Fade out the child rows of this group that are on screen, then collapse.
        for (int i = 0; i < getChildCount(); i++) {
            int flatPos = first + i;
            long pos = getExpandableListPosition(flatPos);
            // A visible row belongs to this group when it is a child row below the group header
            // whose packed group equals groupPos.
            if (flatPos > groupFlatPos && getPackedPositionType(pos) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(pos) == groupPos) {
                AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                fade.setDuration(ANIMATION_DURATION);
                // Keeps each faded row at alpha 0 after the animation ends, so it stays hidden
                // until the collapse.
                fade.setFillAfter(true);
                getChildAt(i).startAnimation(fade);
                animated = true;
            }
        }
        // When no child row is on screen (the group is closed or scrolled away), the group
        // collapses at once.
        if (!animated) {
            return collapseGroup(groupPos);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPos);
                // Clears the kept alpha on every visible row, because those views are reused for
                // other rows after the collapse.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).clearAnimation();
                }
            }
        }, ANIMATION_DURATION);
        return true;
    }

    /**
     * Adapter for AnimatedExpandableListView: subclasses give their child rows through
     * getRealChildView and getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Positions of groups whose children should animate when they are next bound.
         * startExpandAnimation adds to it, and binding a group's last child removes that group.
         */
        private final Set<Integer> expanding = new HashSet<>();

        void startExpandAnimation(int groupPosition) {
            expanding.add(groupPosition);
        }

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            // Only groups marked by expandGroupWithAnimation animate; every other bind plays no
            // animation.
            if (expanding.contains(groupPosition)) {
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new AlphaAnimation(0f, 1f));
                // Moves the row from half its own height above its slot down to its slot while the
                // alpha rises from 0 to 1.
                set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0));
                set.setDuration(ANIMATION_DURATION);
                view.startAnimation(set);
                // Once the group's last child has been bound, the group is removed, so rows bound
                // later by scrolling do not animate again.
                if (isLastChild) {
                    expanding.remove(groupPosition);
                }
            } else {
                // A recycled convertView may still carry an earlier animation.
                view.clearAnimation();
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
