/*
 * Keeps bold styling in step with the selection. init runs from every constructor. It switches to
 * scrollable mode and registers a listener that bolds the newly selected tab and unbolds the
 * previous one. setTitle rebuilds all tabs and then bolds whichever tab is selected after the
 * rebuild.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Scrollable tab row for the second level of a subject tree: setTitle replaces the tabs with one
 * per title; the selected tab's title is bold.
 */
public class TwoLevelTabLayout extends TabLayout {

    public TwoLevelTabLayout(Context context) {
        super(context);
        init();
    }

    public TwoLevelTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwoLevelTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTabMode(MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                setBold(tab, true);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                setBold(tab, false);
            }

            // Reselecting leaves the tab selected and bold, so nothing needs to change.
            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setTitle(List<String> titles) {
        removeAllTabs();
        // A null list leaves the row with no tabs.
        if (titles == null) {
            return;
        }
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
        // getSelectedTabPosition is -1 when the list was empty, and getTabAt then returns null,
        // hence the check.
        Tab selected = getTabAt(getSelectedTabPosition());
        if (selected != null) {
            setBold(selected, true);
        }
    }

    private void setBold(Tab tab, boolean bold) {
        // The tab's TextView sits inside its TabView.
        ViewGroup tabView = tab.view;
        // Only direct children of the tab view are scanned, and every TextView among them gets the
        // typeface.
        for (int i = 0; i < tabView.getChildCount(); i++) {
            if (tabView.getChildAt(i) instanceof TextView) {
                ((TextView) tabView.getChildAt(i)).setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
