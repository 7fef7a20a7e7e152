/*
 * Supplies a list of fragments to a ViewPager through FragmentStatePagerAdapter, which can destroy
 * off-screen fragments and keep only their saved state.
 */
package com.example.infoxmed_android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ExamPaperNoAnswerViewPagerAdapter extends FragmentStatePagerAdapter {

    List<Fragment> fragmentList;
    public ExamPaperNoAnswerViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero pages, so the pager asks getItem for no position.
        return fragmentList != null && fragmentList.size() > 0? fragmentList.size(): 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList != null && fragmentList.size() > 0? fragmentList.get(position): null;
    }
}
