/*
 * Supplies ViewPager2 with prebuilt fragments from a list given by the caller. The list's size
 * fixes the number of pages.
 */
package com.example.infoxmed_android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages of an activity, one fragment each.
 */
public class ViewPagerHomeAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    public ViewPagerHomeAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the caller's instance for that position instead of building a new one.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives no pages.
        return fragments == null ? 0 : fragments.size();
    }
}
