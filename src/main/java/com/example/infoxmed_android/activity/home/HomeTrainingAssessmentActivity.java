/*
 * Shows the home training and self-assessment page: a first-level category choice, second-level
 * tabs with one page each, and a "last done" bar with a continue button. initData asks for the
 * menu tree; success() then either uses the category name saved in SpzUtils or hands the tree to
 * the first-level adapter so the user can pick one, and a pick is saved on the server before use.
 * Both paths post message 1 to mHandler, which requests the last-exercise info; only that reply
 * builds the tabs, because each tab page needs data1. All requests share the map field and come
 * back through success(), which branches on the bean type.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.OneLevelTrainingAdapter;
import com.example.infoxmed_android.adapter.ViewPagerHomeAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ContinueExerciseBean;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean;
import com.example.infoxmed_android.bean.LastExerciseInfoBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.fragment.culture.ThreeLevelTrainingFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.TwoLevelTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @name 居家培训与自评Activity
 * @Detail 居家培训与自评
 */
public class HomeTrainingAssessmentActivity extends BaseActivity implements MyView, OneLevelTrainingAdapter.onListener, View.OnClickListener {
    private LinearLayout mNestedScrollview;
    private RelativeLayout mRelativeLastTime;
    private TwoLevelTabLayout mTabLayout;
    private ViewPager2 mMyViewPager;
    private ImageView mIvContinue;
    private TextView mTvLastTimeTitle;
    private OneLevelTrainingAdapter oneLevelTrainingAdapter;//顶部1级目录筛选数据
    private List<HomeTrainingAssessmentBean.DataDTO> mData1;//顶部1级目录筛选数据本地化
    private List<HomeTrainingAssessmentBean.DataDTO.ChildDTO> mTwoChildData;//2级目录筛选数据本地化
    private LastExerciseInfoBean.DataDTO data1;//上次做题信息
    /**
     * Entry picked in the first-level adapter; its name is written to SpzUtils only after the
     * server accepts the pick with code 0.
     */
    private HomeTrainingAssessmentBean.DataDTO mDataDTO;
    /**
     * One request-body map shared by every request; each request after the first clears it first,
     * so keys from an earlier request are never sent again.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * One ThreeLevelTrainingFragment per second-level entry, in the same order as the tab titles,
     * so a tab index is also a page index.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private int mPosition = 0;//页面滚动新生成后选中页码，默认为0
    private String ykbMenuId;//菜单目录主键id
    private String mGuipeiCategoryName;//轨培名称

    @Override
    public int intiLayout() {
        return R.layout.activity_home_training_assessment;
    }

    @Override
    public void initView() {
        // The title comes from the intent extra, while initData reads the saved category name from
        // SpzUtils, so the two can differ.
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("mGuipeiCategoryName")).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Paired with the unregister in onDestroy; update() gets no events without this.
        EventBus.getDefault().register(this);
        mNestedScrollview = (LinearLayout) findViewById(R.id.nested_scrollview);
        mRelativeLastTime = (RelativeLayout) findViewById(R.id.relative_last_time);
        mTvLastTimeTitle = (TextView) findViewById(R.id.tv_last_time_title);
        mTabLayout = (TwoLevelTabLayout) findViewById(R.id.tab_layout);
        mMyViewPager = (ViewPager2) findViewById(R.id.my_viewpage);
        mIvContinue = (ImageView) findViewById(R.id.iv_continue);
        mIvContinue.setOnClickListener(this);
        //去掉ViewPager滑动阴影效果
        View childAt = mMyViewPager.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            childAt.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void initData() {
        // Read once here; success() uses it to decide whether the first-level list is shown for
        // picking or skipped.
        mGuipeiCategoryName = SpzUtils.getString("guipeiCategoryName");
        //查看顶部默认1级目录分类
        presenter.getpost("tiku/guipei/getYkbMenu", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), HomeTrainingAssessmentBean.class);
        // Built with mData1 as it is when this line runs; the fetched list is handed over later in
        // success() through setmData1.
        oneLevelTrainingAdapter = new OneLevelTrainingAdapter(this, mData1);
        oneLevelTrainingAdapter.setListener(this);

        mMyViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip in step with a swipe; getTabAt returns null when there is no
                // tab at that index, such as before initTwoLevel has set the titles.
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

        // Together with the page callback above, this keeps tabs and pages matched both ways.
        // Selecting a tab that is already selected goes to onTabReselected, which does nothing, so
        // the two callbacks do not keep calling each other.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPosition = tab.getPosition();
                //跳转显示数据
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_continue://继续做题
                map.clear();
                // ykbMenuId comes from the last-exercise reply or from an update() event; until
                // one of them arrives it is null.
                map.put("ykbMenuId", ykbMenuId);
                presenter.getpost("tiku/guipei/continueExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ContinueExerciseBean.class);
                break;
        }
    }

    @Override
    public void OnListener(HomeTrainingAssessmentBean.DataDTO data) {
        // Only records the pick and asks the server to store its name; the second-level tabs are
        // built later, after the SuccesBean and last-exercise replies.
        mDataDTO = data;
        mTwoChildData = data.getChild();
        map.clear();
        map.put("guipeiCategoryName", data.getName());
        //记录1级目录选中数据
        presenter.getpost("tiku/guipei/upsertGuipeiCategoryName", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
    }

    @Override
    public void success(Object json) {
        // Each request's reply arrives here and is told apart by its bean class. The usual order
        // is the menu tree, then SuccesBean if the user picks, then LastExerciseInfoBean, which
        // builds the tabs.
        if (json instanceof HomeTrainingAssessmentBean) {
            //显示第一次进入数据
            mData1 = ((HomeTrainingAssessmentBean) json).getData();
            // With a saved name, the entry whose name matches provides the second-level list. If
            // nothing matches, mTwoChildData stays null and no second level is built.
            if (mGuipeiCategoryName != null && mGuipeiCategoryName.length() > 0) {
                mNestedScrollview.setVisibility(View.VISIBLE);
                // The loop does not stop at the first match, so if several entries share the saved
                // name, the last one's child list is used.
                for (int i = 0; i < mData1.size(); i++) {
                    if (mGuipeiCategoryName.equals(mData1.get(i).getName())) {
                        mTwoChildData = mData1.get(i).getChild();
                    }
                }
            } else {
                //查看顶部默认1级目录分类
                oneLevelTrainingAdapter.setmData1(mData1);
            }
            // Does not request last-exercise info directly: the message goes to mHandler with a 1
            // ms delay, so the request is sent after this callback has returned.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessageDelayed(message, 1);
        } else if (json instanceof SuccesBean) {
            //跳转显示数据
            if (((SuccesBean) json).getCode() == 0) {
                // A non-zero code leaves the page unchanged: the content stays hidden and the name
                // is not saved.
                mNestedScrollview.setVisibility(View.VISIBLE);
                SpzUtils.putString("guipeiCategoryName", mDataDTO.getName());
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 1);
            }
        } else if (json instanceof LastExerciseInfoBean) {
            LastExerciseInfoBean mLastExerciseInfoBean = (LastExerciseInfoBean) json;
            // When the reply has no data, the bar is hidden but data1 and ykbMenuId keep their
            // earlier values, which are null on first entry.
            if (mLastExerciseInfoBean.getData() != null) {
                data1 = mLastExerciseInfoBean.getData();
                ykbMenuId = String.valueOf(data1.getYkbMenuId());
                mRelativeLastTime.setVisibility(View.VISIBLE);
                mTvLastTimeTitle.setText("上次做到：" + mLastExerciseInfoBean.getData().getYkbMenuLevel4());
            } else {
                mRelativeLastTime.setVisibility(View.GONE);
                mTvLastTimeTitle.setText("");
            }
            //二级内容标题
            if (mTwoChildData != null) {
                initTwoLevel();
            }
        } else if (json instanceof ContinueExerciseBean) {
            ContinueExerciseBean mContinueExerciseBean = (ContinueExerciseBean) json;
            // A non-zero code does nothing. The first item gives both title extras, so a code-0
            // reply needs a non-empty list.
            if (mContinueExerciseBean.getCode() == 0) {
                List<ContinueExerciseBean.DataBean> mData = mContinueExerciseBean.getData();
                Bundle bd = new Bundle();
                bd.putSerializable("data", (Serializable) mData);//传递列表
                bd.putString("mTwoTTitle", mData.get(0).getYkbMenuLevel4());//传递文本
                bd.putString("ykbMenuId", ykbMenuId);//菜单目录主键id
                bd.putString("mLevel4Title", mData.get(0).getYkbMenuLevel4());//设置标题
                IntentUtils.getIntents().Intent(this, PlanAnswerSheetActivity.class, bd);
            }
        }
    }


    /**
     * A failed request does nothing here, so the page stays as it was before that request.
     */
    @Override
    public void error(String error) {
    }

    /**
     * Rebuilds the tab titles and pages from mTwoChildData. Each page gets that entry's
     * third-level children and the current data1. For example, three second-level entries give
     * three tabs and three fragments.
     */
    private void initTwoLevel() {
        //列表数据
        List<String> mTab = new ArrayList<>();
        // Cleared first so that calling this again replaces the pages instead of adding to them.
        mFragmentList.clear();
        for (int i = 0; i < mTwoChildData.size(); i++) {
            mTab.add(mTwoChildData.get(i).getName());

            //其他内容跳转封装
            mFragmentList.add(ThreeLevelTrainingFragment.newInstance(mTwoChildData.get(i).getChild(), data1));
        }
        //List列表数据
        mTabLayout.setTitle(mTab);
        //ViewPager2列表数据
        ViewPagerHomeAdapter adapter = new ViewPagerHomeAdapter(this, mFragmentList);
        // A fresh adapter is set each time, so pages from an earlier build are not reused.
        mMyViewPager.setAdapter(adapter);
    }

    //EventBus消息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {
        // Event 10002 carries a menu id in getObject1 and a title in getObject2; getObject1 must
        // be an Integer here, or the (int) cast throws.
        if (event.getId() == 10002) {//刷新数据
            if (event.getObject1() != null && event.getObject2() != null) {
                ykbMenuId = String.valueOf((int) event.getObject1());
                mTvLastTimeTitle.setText("上次做到：" + (String) event.getObject2());
                mRelativeLastTime.setVisibility(View.VISIBLE);
            } else {
                // With no title, only the marker string "隐藏" in getObject1 hides the bar; any
                // other content is ignored.
                if (event.getObject1() != null && event.getObject1().equals("隐藏")) {
                    mTvLastTimeTitle.setText("");
                    mRelativeLastTime.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
        // Clears the lists held by this page when it is destroyed; mTwoChildData is a child list
        // taken from an entry of mData1.
        if (mData1 != null && mData1.size() > 0) {
            mData1.clear();
        }
        if (mTwoChildData != null && mTwoChildData.size() > 0) {
            mTwoChildData.clear();
        }
        if (mFragmentList != null && mFragmentList.size() > 0) {
            mFragmentList.clear();
        }
    }

    /**
     * The Handler uses the looper of the thread that creates the activity. What 1 is the only
     * message handled; it is posted from both branches of success().
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //上次做到（轨培名称）
                    map.clear();
                    // Read from SpzUtils rather than from a field, so it picks up the name just
                    // stored after a pick.
                    map.put("level1", SpzUtils.getString("guipeiCategoryName"));
                    //上次做到
                    presenter.getpost("tiku/guipei/getLastExerciseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LastExerciseInfoBean.class);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });
}
