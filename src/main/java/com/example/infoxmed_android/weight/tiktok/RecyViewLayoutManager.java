/*
 * Hooks into the RecyclerView when attached to it. There it installs a PagerSnapHelper and a
 * child-attach listener that turns rows entering and leaving into listener calls.
 * scrollVerticallyBy records the last scroll delta in mDrift, which the detach callback reads for
 * direction. When scrolling goes idle, onScrollStateChanged asks the snap helper which row was
 * settled on.
 */
package com.example.infoxmed_android.weight.tiktok;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager that turns a RecyclerView of full-screen rows into a pager (like a
 * short-video feed): a swipe always settles on one whole row, and OnRecyViewListener hears when
 * the first row is ready, when a row is left and when a row is settled on.
 */
public class RecyViewLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnRecyViewListener mListener;
    private RecyclerView mRecyclerView;
    /** Sign of the last scroll: positive when moving to later rows. */
    private int mDrift;

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires whenever a row attaches to an otherwise empty list, so it can fire again if
            // the list later re-lays out from empty.
            if (mListener != null && getChildCount() == 1) {
                mListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (mListener != null) {
                // Direction comes from the last scroll delta: positive or zero gives isNext true.
                mListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public RecyViewLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnRecyViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // attachToRecyclerView fails if a fling listener is already set, so the snap helper is
        // attached only when none is.
        if (view.getOnFlingListener() == null) {
            mSnapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(mAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener stops callbacks from a list this manager no longer serves, and
        // keeps a re-attach from adding it twice.
        view.removeOnChildAttachStateChangeListener(mAttachListener);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mListener != null) {
            // Returns the row closest to the snap point, or null when there are no children.
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // isBottom compares against the adapter's current count, so it is true for the
                // last item loaded so far.
                mListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested delta, not the amount actually consumed.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
