/*
 * Plugs a single 疾病 tab into ToolsSearchActivity; its page is PublicListSearchFragment with type 0
 * for the entered term.
 */
package com.example.infoxmed_android.activity.home;

import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.fragment.home.PublicListSearchFragment;

import java.util.List;

/**
 * 搜疾病: disease-name search of the encyclopedia.
 */
public class PublicListSearchActivity extends ToolsSearchActivity {

    @Override
    protected String[] getTabs() {
        return new String[]{"疾病"};
    }

    @Override
    protected void addFragments(List<Fragment> list, String trim) {
        list.add(PublicListSearchFragment.newInstance(0, trim));
    }
}
