/*
 * Builds four result pages for one keyword, all at once in initView. The first page also gets the
 * field and a fixed 0, and the others take only the keyword. MyAdapter receives the fragments and
 * the tab labels as parallel lists, so their order matters. setupWithViewPager then builds the
 * tabs from the pager, and initData has nothing to load.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.search.CountryNatureSearchFragment;
import com.example.infoxmed_android.fragment.search.LiteratureFragment;
import com.example.infoxmed_android.fragment.search.LiteratureInterpretationSearchFragment;
import com.example.infoxmed_android.fragment.search.PeriodicalSearchFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Results of a home keyword search: "trim" is the keyword and "field" the search field chosen in
 * HomeSearchView ("" for all fields). Documents, literature interpretations, the medical tools
 * (medtools/searchAll) and fund projects are one tab each, as the fragment.search fragments that
 * take the keyword alone imply.
 */
public class PublicSearchActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_public_search;
    }

    @Override
    public void initView() {
        String trim = getIntent().getStringExtra("trim");
        String field = getIntent().getStringExtra("field");
        // The back arrow only finishes; nothing is passed back.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvKeyword = findViewById(R.id.tv_keyword);
        tvKeyword.setText(trim);
        // Tapping the keyword goes back to the search page to change it.
        tvKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        // A missing field extra is passed as "", which means all fields.
        fragments.add(LiteratureFragment.newInstance(trim, field == null ? "" : field, 0));
        fragments.add(LiteratureInterpretationSearchFragment.newInstance(trim));
        fragments.add(PeriodicalSearchFragment.newInstance(trim));
        fragments.add(CountryNatureSearchFragment.newInstance(trim));
        ViewPager viewPager = findViewById(R.id.viewPager);
        // Labels pair with fragments by position, 文献 first and 国自然 last; a new page needs its
        // label at the same index.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragments, Arrays.asList("文献", "文献解读", "医学工具", "国自然")));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tabs and
        // pager in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void initData() {
    }
}
