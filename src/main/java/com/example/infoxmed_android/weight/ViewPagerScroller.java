/*
 * Makes every scroll of a ViewPager take one fixed duration. Both startScroll overloads drop the
 * duration they are given and use mScrollDuration instead. Once initViewPagerScroll has put this
 * object into the pager by reflection, page changes animate for that long: 800 ms unless
 * setScrollDuration changes it.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed duration for smooth page changes. initViewPagerScroll puts it in place of
 * the ViewPager's own scroller (its private mScroller field).
 */
public class ViewPagerScroller extends Scroller {
    private int mScrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * Applies to scrolls started after the call; a scroll already running keeps its duration.
     */
    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored, so the pager's own distance-based timing never
        // applies.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // The field is looked up on ViewPager itself, so it is also found when a subclass
            // instance is passed in.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // The pager keeps its default scroller and duration.
            e.printStackTrace();
        }
    }
}
