/*
 * Supplies two tabs and their result fragments to ToolsSearchActivity, which handles the search
 * box and rebuilds both fragments for each keyword.
 */
package com.example.infoxmed_android.activity.home;

import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.fragment.home.ClinicalPathwayFragment;
import com.example.infoxmed_android.fragment.home.ResearchSeachFragment;

import java.util.List;

/**
 * 搜科研: keyword search of clinical trials and research progress.
 */
public class ResearchSeachActivity extends ToolsSearchActivity {

    @Override
    protected String[] getTabs() {
        return new String[]{"临床试验", "研究进展"};
    }

    @Override
    protected void addFragments(List<Fragment> list, String trim) {
        // Added in tab order: the first fragment sits under "临床试验", the second under "研究进展".
        list.add(ResearchSeachFragment.newInstance(0, trim));
        list.add(ClinicalPathwayFragment.newInstance(trim));
    }
}
