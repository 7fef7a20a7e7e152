/*
 * Supplies the single 诊疗路径 tab and its result fragment to ToolsSearchActivity, which owns the
 * search box and rebuilds the fragment for each keyword.
 */
package com.example.infoxmed_android.activity.home;

import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.fragment.home.ResearchProgressFragment;

import java.util.List;

/**
 * 诊疗路径: keyword search of clinical documents; rows open the document's PDF.
 */
public class ResearchProgressActivity extends ToolsSearchActivity {

    @Override
    protected String[] getTabs() {
        return new String[]{"诊疗路径"};
    }

    @Override
    protected void addFragments(List<Fragment> list, String trim) {
        // trim is null on the first build, before any search has run.
        list.add(ResearchProgressFragment.newInstance(trim));
    }
}
