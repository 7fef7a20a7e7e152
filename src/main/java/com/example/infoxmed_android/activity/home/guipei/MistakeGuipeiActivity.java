/*
 * Shows the user's wrong-question or favourite menu for one category as tabs, with a page of
 * two-level content under each tab. The Intent's "type" picks which menu endpoint initData posts
 * to, and "mGuipeiCategoryName" picks which top-level entry of the reply is used. success finds
 * that entry and calls initOneLevel, which builds one tab title and one CollectTwoLevelFragment
 * per child at the same index and hands the fragments to the ViewPager2. Listeners set in initView
 * keep the tab strip and the pager on the same index in both directions.
 */
package com.example.infoxmed_android.activity.home.guipei;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ViewPagerHomeAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MistakeGuipeiBean;
import com.example.infoxmed_android.fragment.home.guipei.CollectTwoLevelFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.TwoLevelTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MistakeGuipeiActivity extends BaseActivity implements MyView {
    private TwoLevelTabLayout mTabLayout;
    private ViewPager2 mMyViewPager;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Index of the page or tab last selected, written by both listeners.
     */
    private int mPosition = 0;
    /**
     * Rebuilt by initOneLevel; its order matches the tab titles.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Children of the matching top-level entry; each becomes one tab.
     */
    private List<MistakeGuipeiBean.DataBean.ChildBeanXXX> child;
    /**
     * Top-level menu name to show; compared with equals, so it must match the reply's name
     * exactly.
     */
    private String mGuipeiCategoryName;
    private LinearLayout mNestedScrollview;
    private LinearLayout noDataLin;

    @Override
    public int intiLayout() {
        return R.layout.activity_mistake_guipei;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("title")).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGuipeiCategoryName = getIntent().getStringExtra("mGuipeiCategoryName");
        mNestedScrollview = findViewById(R.id.nested_scrollview);
        mTabLayout = findViewById(R.id.tab_layout);
        mMyViewPager = findViewById(R.id.my_viewpage);
        noDataLin = findViewById(R.id.noDataLin);


        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; turning
        // overscroll off there removes the edge glow when swiping past the first or last page.
        View childAt = mMyViewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mMyViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Swiping the pager moves the tab strip to the same index; getTabAt returns null
                // when that index has no tab yet.
                TabLayout.Tab tabAt = mTabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab scrolls the pager, animated, to the page with the same index.
                mPosition = tab.getPosition();
                mMyViewPager.setCurrentItem(mPosition, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void initData() {
        //0:错题菜单 1：收藏菜单
        if (getIntent().getIntExtra("type", 0) == 0) {
            // The map is never filled in this class, so the body is the empty JSON object {}.
            JSONObject object = new JSONObject(map);
            presenter.getpost("tiku/guipei/getYkbUserErrorMenu", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object)), MistakeGuipeiBean.class);
        } else if (getIntent().getIntExtra("type", 1) == 1) {
            JSONObject object = new JSONObject(map);
            presenter.getpost("tiku/guipei/getYkbUserCollectMenu", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object)), MistakeGuipeiBean.class);

        }


    }

    @Override
    public void success(Object data) {
        if (data instanceof MistakeGuipeiBean) {
            MistakeGuipeiBean MistakeGuipeiBean = (MistakeGuipeiBean) data;
            // Nothing changes on an empty or missing reply, or when no entry has the wanted name.
            if (MistakeGuipeiBean.getData() != null && MistakeGuipeiBean.getData().size() > 0) {

                for (int i = 0; i < MistakeGuipeiBean.getData().size(); i++) {
                    // Each matching entry rebuilds the tabs, so with several matches the last one
                    // is what stays shown.
                    if (MistakeGuipeiBean.getData().get(i).getName().equals(mGuipeiCategoryName)) {
                        child = MistakeGuipeiBean.getData().get(i).getChild();
                        // The empty-state view is hidden and the content shown only once a match
                        // is found.
                        noDataLin.setVisibility(View.GONE);
                        mNestedScrollview.setVisibility(View.VISIBLE);

                        initOneLevel();
                    }
                }
            }
        }

    }


    private void initOneLevel() {
        List<String> mList = new ArrayList<>();
        // Cleared first so a later call does not keep fragments from an earlier reply.
        mFragmentList.clear();
        for (int i = 0; i < child.size(); i++) {

            mList.add(child.get(i).getName());
            // Every page gets the same type value from the Intent, 0 when the extra is absent.
            mFragmentList.add(CollectTwoLevelFragment.newInstance(child.get(i).getChild(), getIntent().getIntExtra("type", 0)));
        }

        mTabLayout.setTitle(mList);
        ViewPagerHomeAdapter viewPagerHomeAdapter = new ViewPagerHomeAdapter(MistakeGuipeiActivity.this, mFragmentList);
        // A new adapter is set on each call, replacing any pages built before.
        mMyViewPager.setAdapter(viewPagerHomeAdapter);
    }

    /**
     * Failures are ignored: no message is shown and the views stay as the layout set them.
     */
    @Override
    public void error(String data) {

    }
}
