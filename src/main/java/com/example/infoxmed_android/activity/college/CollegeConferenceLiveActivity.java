/*
 * Hosts two tabs, a live list and a meeting notice list, in a ViewPager with a MagicIndicator
 * header, plus back and search controls. The tab titles come from the live_menu string array and
 * have to line up with the fragment order built in initData. Page views are reported through
 * DotUtile: the playback page on start, and in onPageSelected the playback or preview page
 * depending on the index.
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
import com.example.infoxmed_android.fragment.college.LiveFragment;
import com.example.infoxmed_android.fragment.college.MeetingNoticeFragment;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.weight.MagicIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CollegeConferenceLiveActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private List<String> mDataList;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    /**
     * Fragments in tab order: index 0 is LiveFragment and index 1 is MeetingNoticeFragment,
     * matching the indices in onPageSelected.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    public void initView() {
        // Records the first tab as viewed when the screen opens, since page 0 is shown first.
        DotUtile.addUserUA(this,
                getResources().getString(R.string.ua_Conference_playback_page));

        ImageView searchBack = findViewById(R.id.iv_back);//搜索返回
        TextView searchText = findViewById(R.id.search);//搜索
        RelativeLayout rlSearch = findViewById(R.id.rl_search);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.viewPager);
        // Read in initView because initData passes the same titles to both the adapter and the
        // indicator.
        mDataList = Arrays.asList(getResources().getStringArray(R.array.live_menu));
        searchBack.setOnClickListener(this);//搜索返回
        searchText.setOnClickListener(this);//搜索
        rlSearch.setOnClickListener(this);

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_college_conference_live;
    }

    @Override
    public void initData() {
        LiveFragment liveFragment = new LiveFragment();
        MeetingNoticeFragment meetingNoticeFragment = new MeetingNoticeFragment();
        list.add(liveFragment);
        list.add(meetingNoticeFragment);

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), list, mDataList);
        viewPager.setAdapter(myAdapter);

        // The indicator is created with the pager and the same titles; no reference to it is kept.
        MagicIndicatorView magicIndicatorView = new MagicIndicatorView(this, viewPager, mDataList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();// 返回
                break;
            // Tapping the search box or its text both open the college search screen.
            case R.id.rl_search:
            case R.id.search:
                startActivity(CollegeSearchActivity.class);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Index 0 reports the playback page and 1 the preview page; any other index reports
        // nothing.
        switch (position) {
            case 0:
                DotUtile.addUserUA(this,
                        getResources().getString(R.string.ua_Conference_playback_page));
                break;
            case 1:
                DotUtile.addUserUA(this,
                        getResources().getString(R.string.ua_Conference_preview_page));
                break;
            default:
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
