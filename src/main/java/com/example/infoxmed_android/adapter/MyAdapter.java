/*
 * FragmentPagerAdapter keeps each created fragment in the FragmentManager instead of destroying it
 * off-screen, and only the current page is resumed. The two-argument constructor passes null
 * titles, so getPageTitle returns null for every tab.
 */
package com.example.infoxmed_android.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages: a ViewPager over a fragment list, with the tab titles at the same positions when
 * given. The list is read live, so pages added to it show after notifyDataSetChanged().
 */
public class MyAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public MyAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    public MyAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Guards both a null list and a shorter title list; with 3 pages and 2 titles, position 2
        // gets null instead of an IndexOutOfBoundsException.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
