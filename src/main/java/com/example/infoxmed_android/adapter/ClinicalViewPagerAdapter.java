/*
 * Takes fragments from the caller's list by position. FragmentStatePagerAdapter saves and destroys
 * off-screen pages, and only the visible page is resumed.
 */
package com.example.infoxmed_android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * A ViewPager over a fragment list that the caller may refill: after notifyDataSetChanged() every
 * page is rebuilt from the list, so replaced fragments show.
 */
public class ClinicalViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, not copied, so the caller's later edits to this list are what the pager
     * shows.
     */
    private final List<Fragment> fragments;

    public ClinicalViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so every page is
        // destroyed and recreated on each notifyDataSetChanged().
        return POSITION_NONE;
    }
}
