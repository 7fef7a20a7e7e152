/*
 * Builds a tab strip and a pager of category pages from home/getCategoryList, and lets the 期刊/文献
 * switch rebuild every page as the other kind. initData posts the request. success flattens the
 * answer into the parallel ids and names lists, rebuilds the tabs and calls showPages. showPages
 * reads document and the pager's current item. onClick flips document and calls showPages again,
 * so both switch paths share one builder.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicalCategoryListBean;
import com.example.infoxmed_android.fragment.home.JournalLibraryDocFragment;
import com.example.infoxmed_android.fragment.home.PeriodicalFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 期刊文库: one tab a specialty ("全部" first, category id 0), each showing that category's journals
 * (PeriodicalFragment) or, after switching to 文献, its documents (JournalLibraryDocFragment).
 */
public class NewClinicalCaseActivity extends BaseActivity implements MyView, View.OnClickListener {
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView mTvJournal;
    private TextView mTvDocument;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Category id per tab, parallel to names: index i is tab i, page i and the id handed to page
     * i's fragment. Index 0 is always the 全部 entry with id 0.
     */
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * True while the pages show documents instead of journals.
     */
    private boolean document = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_new_clinical_case;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("期刊文库").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvJournal = findViewById(R.id.tv_journal);
        mTvDocument = findViewById(R.id.tv_document);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mTvJournal.setOnClickListener(this);
        mTvDocument.setOnClickListener(this);
        // Pager swipes move the tab indicator and tab taps move the pager. Neither listener holds
        // the adapter, so the link keeps working when showPages replaces it.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    @Override
    public void initData() {
        // The body is the JSON of an empty map, an empty object; the answer comes back through
        // success or error.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(new HashMap<>())));
        presenter.getpost("home/getCategoryList", body, ClinicalCategoryListBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof ClinicalCategoryListBean) {
            // Both lists are cleared first, so a repeated answer rebuilds them instead of
            // appending duplicates. Example: first-level entries with sub-lists [A, B] and [C]
            // give names [全部, A, B, C] and four tabs.
            ids.clear();
            names.clear();
            ids.add(0);
            names.add("全部");
            List<ClinicalCategoryListBean.DataBean> list = ((ClinicalCategoryListBean) data).getData();
            if (list != null) {
                for (ClinicalCategoryListBean.DataBean first : list) {
                    // A first-level entry adds no tab of its own, only its second-level entries
                    // do; one without a sub-list is passed over.
                    if (first.getSubList() == null) {
                        continue;
                    }
                    for (ClinicalCategoryListBean.DataBean.SubListBean second : first.getSubList()) {
                        ids.add(second.getId());
                        names.add(second.getSecondCategory());
                    }
                }
            }
            mTabLayout.removeAllTabs();
            for (String name : names) {
                // Tabs are added unselected, so adding them selects nothing before showPages has
                // set the new adapter; showPages selects the right tab afterwards.
                mTabLayout.addTab(mTabLayout.newTab().setText(name), false);
            }
            showPages();
        }
    }

    @Override
    public void error(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * Builds one page a category of the current kind and keeps the selected tab.
     */
    private void showPages() {
        // Before any adapter is set the current item is 0; after that it is the page the user was
        // on. Switching 期刊/文献 therefore keeps the category. Example: on tab 2, tapping 文献 rebuilds
        // the pages and reopens page 2 with JournalLibraryDocFragment for ids.get(2).
        int current = Math.max(mViewPager.getCurrentItem(), 0);
        List<Fragment> fragments = new ArrayList<>();
        for (int id : ids) {
            fragments.add(document ? JournalLibraryDocFragment.newInstance(id) : PeriodicalFragment.newInstance(id));
        }
        // Each call makes new fragment instances and a new adapter; the saved position is restored
        // right after.
        mViewPager.setAdapter(new ClinicalViewPagerAdapter(getSupportFragmentManager(), fragments));
        mViewPager.setCurrentItem(current);
        // getTabAt returns null for an index outside the tabs, and then no tab is selected.
        TabLayout.Tab tab = mTabLayout.getTabAt(current);
        if (tab != null) {
            tab.select();
        }
        // Exactly one of the two switch labels is in the selected state, matching document.
        mTvJournal.setSelected(!document);
        mTvDocument.setSelected(document);
    }

    @Override
    public void onClick(View v) {
        // Any view other than tv_document counts as the journal switch.
        boolean toDocument = v.getId() == R.id.tv_document;
        // A tap is ignored when the mode would not change or before the category list has arrived,
        // so an early tap builds no empty pager.
        if (toDocument != document && !ids.isEmpty()) {
            document = toDocument;
            showPages();
        }
    }
}
