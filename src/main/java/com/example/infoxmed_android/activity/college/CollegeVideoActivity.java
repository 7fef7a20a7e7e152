/*
 * Shows a two-page college video screen: a ViewPager of two CollegeRangeFragment pages titled from
 * a string array, with a MagicIndicatorView tab strip, a back button and two search entry points.
 * initView binds the views and click listeners, and initData then fills mDataList and list and
 * attaches the adapter, so initData needs the pager that initView found. Selecting a page logs a
 * user action for that page index through DotUtile.
 */
package com.example.infoxmed_android.activity.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.college.CollegeRangeFragment;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.weight.MagicIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollegeVideoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private MagicIndicator magicIndicator;
    private ViewPager indent_viewpager;
    /**
     * Page titles read from R.array.collegevideo_menu; the same list feeds both the adapter and
     * the indicator, so its order should match the order of list.
     */
    private List<String> mDataList;
    private List<Fragment> list = new ArrayList<Fragment>();

    @Override
    public void initView() {
        RelativeLayout relativeLayoutSearch = (RelativeLayout) findViewById(R.id.rl_search);

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        indent_viewpager = (ViewPager) findViewById(R.id.indent_viewpager);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        TextView search = (TextView) findViewById(R.id.search);

        iv_back.setOnClickListener(this);
        relativeLayoutSearch.setOnClickListener(this);
        search.setOnClickListener(this);

    }

    @Override
    public void initData() {
        mDataList = Arrays.asList(this.getResources()
                .getStringArray(R.array.collegevideo_menu));

        // Pages are added with range 2 first and range 1 second, so page index 0 holds the
        // newInstance(2) fragment.
        list.add(CollegeRangeFragment.newInstance(2));
        list.add(CollegeRangeFragment.newInstance(1));
        MyAdapter fragmentPagerAdapter = new MyAdapter(getSupportFragmentManager(),
                list, mDataList);
        indent_viewpager.setAdapter(fragmentPagerAdapter);

        // The instance is not kept; it is built only from this activity, the pager and the titles.
        new MagicIndicatorView(this, indent_viewpager, mDataList);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The search bar container and its text both fall through to the same search screen.
            case R.id.rl_search:
            case R.id.search:
                startActivity(CollegeSearchActivity.class);
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_college_video;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Index 0 logs the by-subject action string and index 1 the by-range string; any other
        // index logs nothing.
        switch (position) {
            case 0:
                DotUtile.addUserUA(this, this.getResources().getString(R.string.ua_By_subject_page));
                break;
            case 1:
                DotUtile.addUserUA(this, this.getResources().getString(R.string.ua_Page_by_range));
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
