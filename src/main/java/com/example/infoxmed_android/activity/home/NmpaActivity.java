/*
 * Fills the two-tab search of ToolsSearchActivity: getTabs names the tabs, and addFragments adds
 * one NMPAFragment per tab for the entered term, in the same order (type 0, then type 1).
 */
package com.example.infoxmed_android.activity.home;

import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.fragment.home.NMPAFragment;

import java.util.List;

/**
 * NMPA: search of the domestic (type 0) and imported (type 1) drug registrations.
 */
public class NmpaActivity extends ToolsSearchActivity {

    @Override
    protected String[] getTabs() {
        return new String[]{"NMPA(国产)", "NMPA(进口)"};
    }

    @Override
    protected void addFragments(List<Fragment> list, String trim) {
        list.add(NMPAFragment.newInstance(0, trim));
        list.add(NMPAFragment.newInstance(1, trim));
    }
}
