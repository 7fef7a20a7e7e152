/*
 * Adds only addPage to the parent pager. fragmentList is the parent's field holding the list given
 * at construction, so appended fragments become new pages once the pager is notified.
 */
package com.example.infoxmed_android.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The question pager of a practice paper: ExamPaperNoAnswerViewPagerAdapter's pages, to which a
 * later batch of questions is appended page by page.
 */
public class ExamPaperNoAnswerAdapter extends ExamPaperNoAnswerViewPagerAdapter {

    public ExamPaperNoAnswerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm, fragmentList);
    }

    /** Appends a page to the list given at construction and shows it. */
    public void addPage(Fragment fragment) {
        fragmentList.add(fragment);
        // Without this the pager would not see the new count, and the added page would not appear.
        notifyDataSetChanged();
    }
}
