/*
 * Base screen for keyword searches whose results are shown in tabs. Subclasses give the tab titles
 * and add one fragment per tab. The base class keeps the fragment list it shares with the pager
 * adapter and refills it through initFragment: first with a null keyword when the view is built,
 * then with each non-empty keyword. The search button and the keyboard's search action both go
 * through search().
 */
package com.example.infoxmed_android.activity.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.weight.MagicIndicatorView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A medical-tools search screen: a search box over tabs of result fragments, which are rebuilt
 * with the keyword on each search (as DictionarySearchActivity does for the pharmacopoeia).
 */
public abstract class ToolsSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private ClinicalViewPagerAdapter adapter;
    /**
     * Held by the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<Fragment> list = new ArrayList<>();

    /** The tab titles, in the order of the fragments. */
    protected abstract String[] getTabs();

    /** The result fragments for a keyword, one per tab. */
    protected abstract void addFragments(List<Fragment> list, String trim);

    @Override
    public int intiLayout() {
        return R.layout.activity_tools_search;
    }

    @Override
    public void initView() {
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        ViewPager viewPager = findViewById(R.id.viewPager);
        adapter = new ClinicalViewPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        // The first set of fragments is built with a null keyword, so every subclass's
        // addFragments must accept null.
        initFragment(null);
        List<String> tabs = Arrays.asList(getTabs());
        // MagicIndicatorView ties the titles to the pager. getTabs must return as many titles as
        // addFragments adds fragments, in the same order.
        new MagicIndicatorView(this, viewPager, tabs);
        // A limit equal to the tab count keeps every tab's page alive while switching, e.g. two
        // tabs give a limit of 2.
        viewPager.setOffscreenPageLimit(tabs.size());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    private void search() {
        String trim = etSearch.getText().toString().trim();
        // Whitespace-only input trims to empty and only shows the toast; the current fragments
        // stay as they were.
        if (trim.isEmpty()) {
            ToastUtils.show("请输入搜索内容");
        } else {
            initFragment(trim);
            hideInput();
        }
    }

    private void initFragment(String trim) {
        // The adapter is notified after the list is cleared and again after it is refilled, so it
        // sees the empty list before the new fragments.
        list.clear();
        adapter.notifyDataSetChanged();
        // The subclass appends into the same list object the adapter holds.
        addFragments(list, trim);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
