/*
 * Home screen fragment that combines a tabbed ViewPager of five content pages, a collapsing app
 * bar, a pull-down refresh with a second-floor panel, and header buttons for search, check-in,
 * scan and today's mood. initViews finds the views, wires the listeners and registers with
 * EventBus; loadData then attaches the tab indicator, fetches check-in, mood and subscription
 * state when logged in, and runs the startup chain (update dialog, then profile and service
 * start). Refresh and background results come back through mHandler as message 1 (pull-to-refresh)
 * and message 3 (subscription badge). taskStatusBean is shared by the check-in request, the click
 * handler and the EventBus handler, and any of them may replace or clear it.
 */
package com.example.infoxmed_android.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.home.HomeSearchActivity;
import com.example.infoxmed_android.activity.home.SelectionTodayActivity;
import com.example.infoxmed_android.activity.home.guide.GuiDeClinicalActivity;
import com.example.infoxmed_android.activity.home.literature.ConfigurationEditorActivity;
import com.example.infoxmed_android.activity.my.MovablePosterActivity;
import com.example.infoxmed_android.activity.my.PerfectInformationActivity;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ChPdfBean;
import com.example.infoxmed_android.bean.DocumentStatusBean;
import com.example.infoxmed_android.bean.InfoMedBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PopTodayMode;
import com.example.infoxmed_android.bean.TaskStatusBean;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.fragment.guide.GuideListFragment;
import com.example.infoxmed_android.fragment.home.ConsultingFragment;
import com.example.infoxmed_android.fragment.home.InterpretationFragment;
import com.example.infoxmed_android.fragment.home.JournalFragment;
import com.example.infoxmed_android.fragment.home.LiteratureFragment;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.service.ActivityService;
import com.example.infoxmed_android.sqlite.ReadStatusDataSource;
import com.example.infoxmed_android.test.TestActivity;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SharedPreferencesUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.UpdateManager;
import com.example.infoxmed_android.weight.ClassicsHeader;
import com.example.infoxmed_android.weight.MagicIndicatorView;
import com.example.infoxmed_android.weight.dialog.CheckInDialog;
import com.example.infoxmed_android.weight.dialog.PermissionsAimDescribeDialog;
import com.example.infoxmed_android.weight.dialog.UpdateDialog;
import com.example.infoxmed_android.weight.home.KingKongView;
import com.example.infoxmed_android.weight.home.TodaySelectionView;
import com.example.infoxmed_android.weight.home.WednesdaySpecialView;
import com.example.infoxmed_android.weight.popupwindow.PopWindow;
import com.example.infoxmed_android.weight.view.DragFloatActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: HomeFragment
 * Description: 主页面
 */
public class HomeFragment extends BasesFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Holds the five pages in list order (literature, journal, guide, interpretation, consulting);
     * page index 0–4 here is the same index used by onPageSelected and by the refresh branch of
     * mHandler.
     */
    private ViewPager indentViewpager;//页面ViewPager容器
    private LinearLayout mKingKong;//金刚区
    private LinearLayout mLinSearch;//搜索框
    private FrameLayout mSecondFloorContent;//二楼内容
    private RelativeLayout mHomeHead;//Home header
    private RelativeLayout mHomeHeadBg;//二楼Home header

    private LiteratureFragment literatureFragment;//文献
    private JournalFragment journalFragment;//期刊
    private GuideListFragment guideFragment;//临床指南
    private InterpretationFragment interpretationFragment;//论文解读
    private ConsultingFragment consultingFragment;//期刊资讯

    private Toolbar toolbar;
    private View toolbarClose;
    private AppBarLayout appBar;//最外层布局id
    private ImageView mIvCheckIn;//签到按钮
    private LinearLayout mLinToday;//今日心情按钮
    /**
     * Order of this list fixes each page's position, so it must stay aligned with the titles in
     * mDataList and with the index switches further down.
     */
    private List<Fragment> list = new ArrayList<>();//页面集合
    private List<String> mDataList;//数据源
    private MyAdapter adapter;
    /**
     * Updated in onPageSelected and read by mHandler's refresh branch to pick which page's setUi
     * to call; starts at 0 to match the ViewPager's first page.
     */
    private int currentSelected = 0;//选中页面索引
    private KingKongView kingKongView;
    private DragFloatActionButton btDebug;

    /**
     * Last check-in status from the server; stays null before the first response and is reset to
     * null on logout-style events, and onClick treats null as already checked in.
     */
    private TaskStatusBean taskStatusBean;

    private WednesdaySpecialView wednesdaySpecialView;

    private RelativeLayout wednesdaySpecial;
    private ImageView mIvToday;
    private TwoLevelHeader mHeader;//二楼
    private SmartRefreshLayout mRefreshLayout;//刷新区
    private ClassicsHeader class_header;//下拉刷新布局
    /**
     * True from the moment a pull starts leaving the None state until the pull is cancelled or a
     * refresh or second floor finishes; read by isTwoLevel().
     */
    private boolean isTwoLevel = false;

    @Override
    public void initViews(View view) {
        //绑定EventBus,用于接收事件通知
        EventBus.getDefault().register(this);
        //查找控件
        btDebug = (DragFloatActionButton) view.findViewById(R.id.btDebug);
        mHeader = (TwoLevelHeader) view.findViewById(R.id.header);
        mSecondFloorContent = view.findViewById(R.id.second_floor_content);
        mRefreshLayout = view.findViewById(R.id.smarrefresh);
        class_header = view.findViewById(R.id.class_header);
        // A drag rate of 1 makes the refresh header move one-to-one with the finger.
        mRefreshLayout.setDragRate(1);
        indentViewpager = view.findViewById(R.id.viewPager);
        mLinSearch = view.findViewById(R.id.lin_search);
        appBar = view.findViewById(R.id.app_bar);
        toolbar = view.findViewById(R.id.toolbar);
        toolbarClose = view.findViewById(R.id.include_toolbar_close);
        ImageView ivOpenScan = view.findViewById(R.id.iv_open_scan);
        ImageView ivCloseScan = view.findViewById(R.id.iv_close_scan);
        mIvCheckIn = view.findViewById(R.id.iv_checkin);
        mLinToday = view.findViewById(R.id.lin_today);
        mIvToday = view.findViewById(R.id.iv_today_status);
        mHomeHead = view.findViewById(R.id.rl_home_head);
        mHomeHeadBg = view.findViewById(R.id.rl_home_head_bg);
        wednesdaySpecial = (RelativeLayout) view.findViewById(R.id.wednesdaySpecial);
        mKingKong = view.findViewById(R.id.king_kong);
        //设置点击事件
        toolbarClose.setOnClickListener(this);
        mLinSearch.setOnClickListener(this);
        btDebug.setOnClickListener(this);
        mIvCheckIn.setOnClickListener(this);
        ivOpenScan.setOnClickListener(this);
        ivCloseScan.setOnClickListener(this);
        mLinToday.setOnClickListener(this);
        //监听AppBarLayout的滑动
        appBar.addOnOffsetChangedListener(this);
        //初始化金刚区
        kingKongView = new KingKongView(getActivity());
        mKingKong.addView(kingKongView);
        //初始化下拉刷新
        initRefresh();
        //监听页面切换
        indentViewpager.addOnPageChangeListener(this);

        // Tab titles come from a resource array; Arrays.asList gives a fixed-size list, and its
        // order must match the five fragments added below.
        mDataList = Arrays.asList(getResources().getStringArray(R.array.home_menu));
        //初始化碎片
        literatureFragment = new LiteratureFragment();
        journalFragment = new JournalFragment();
        // The guide page is created through its factory with the category argument "全部", unlike
        // the other pages, which use plain constructors.
        guideFragment = GuideListFragment.newInstance("全部");
        interpretationFragment = new InterpretationFragment();
        consultingFragment = new ConsultingFragment();
        //添加到页面集合中
        list.clear();
        list.add(literatureFragment);
        list.add(journalFragment);
        list.add(guideFragment);
        list.add(interpretationFragment);
        list.add(consultingFragment);
        //初始化适配器
        adapter = new MyAdapter(getActivity().getSupportFragmentManager(), list, mDataList);
        indentViewpager.setAdapter(adapter);
        //调试版本显示调试入口
        if (!SystemUtil.isApkInDebug(getActivity())) {
            btDebug.setVisibility(View.GONE);
        } else {
            btDebug.setVisibility(View.VISIBLE);
        }


        // The listener branches on the state being left, not the state entered: leaving TwoLevel
        // restores the host's buttons and fades the second floor out over 500 ms; leaving None (a
        // pull starting) logs a UA event, swaps the normal header for its background variant and
        // sets isTwoLevel; leaving PullDownCanceled, RefreshFinish or TwoLevelFinish restores the
        // normal header and clears the flag.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                if (oldState == RefreshState.TwoLevel) {
                    ((NavigationActivity) getActivity()).showButtons();
                    view.findViewById(R.id.second_floor_content).animate().alpha(0).setDuration(500);
                    mHomeHead.setVisibility(View.VISIBLE);
                    mHomeHeadBg.setVisibility(View.GONE);
                } else if (oldState == RefreshState.None) {
                    DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_home_page_slide));
                    mHomeHead.setVisibility(View.INVISIBLE);
                    mHomeHeadBg.setVisibility(View.VISIBLE);
                    isTwoLevel = true;
                } else if (oldState == RefreshState.PullDownCanceled) {
                    mHomeHead.setVisibility(View.VISIBLE);
                    mHomeHeadBg.setVisibility(View.GONE);
                    isTwoLevel = false;
                } else if (oldState == RefreshState.RefreshFinish) {
                    mHomeHead.setVisibility(View.VISIBLE);
                    mHomeHeadBg.setVisibility(View.GONE);
                    isTwoLevel = false;
                } else if (oldState == RefreshState.TwoLevelFinish) {
                    mHomeHead.setVisibility(View.VISIBLE);
                    mHomeHeadBg.setVisibility(View.GONE);
                    isTwoLevel = false;
                }
            }
        });
        // Returning true lets the header open the second floor; for a logged-in user it builds a
        // fresh TodaySelectionView each time, whose callback closes the floor again, while a
        // logged-out user gets the normal header back and false, so the floor stays shut.
        mHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                if (isLogin()) {
                    ((NavigationActivity) getActivity()).hideButtons();
                    TodaySelectionView todaySelectionView = new TodaySelectionView(getActivity(), getActivity());
                    todaySelectionView.setListener(new TodaySelectionView.onListener() {
                        @Override
                        public void OnListener() {
                            mHeader.finishTwoLevel();
                        }
                    });
                    // Removing old children first keeps exactly one selection view in the
                    // container after repeated openings.
                    mSecondFloorContent.removeAllViews();
                    mSecondFloorContent.addView(todaySelectionView);
                    //打开二楼
                    view.findViewById(R.id.second_floor_content).animate().alpha(1).setDuration(200);
                    return true;
                } else {
                    mHomeHead.setVisibility(View.VISIBLE);
                    mHomeHeadBg.setVisibility(View.GONE);
                    return false;
                }
            }
        });
        // Writes the stored token to the debug log.
        LogUtil.d("token", SpzUtils.getString("token"));

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void loadData() {
        if (indentViewpager != null && mDataList != null) {
            new MagicIndicatorView(getActivity(), indentViewpager, mDataList);
        }
        // Check-in status, the mood icon and the subscription badge are loaded only for a
        // logged-in user, while the VIP banner and the startup chain run either way.
        if (SystemUtil.isLogin()) {
            mCheckInStatus();
            setSelectionToday();
            getSubscribePeriodicals();
        }
        initIsVip();
        initService();
    }
    /**
     * The refresh listener switches the header text straight away and posts message 1 with a 500
     * ms delay, so the actual finish and reload happen later in mHandler.
     */
    private void initRefresh() {
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message msg = new Message();
                class_header.setHeadTextFinish();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 500);

            }
        });
    }

    @Override
    public void onPageSelected(int position) {

        currentSelected = position;
        switch (position) {
            case 0:

                break;
            case 1:
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_Journal_Recommendation_Page));
                break;
            case 2:
                DotUtile.addUserUA(getActivity(), "[APP]最新指南");
                break;
            case 3:
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_Literature_interpretation));
                break;
            case 4:
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_Latest_News));
                break;
            default:
                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses, so its absolute value is the distance scrolled.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        int scrollRange = appBarLayout.getTotalScrollRange();
        ((NavigationActivity) getActivity()).setAnimation(offset);
        // The toolbar appears once more than half the range is scrolled; for example, with a range
        // of 400, an offset of -150 gives 150 ≤ 200 and the toolbar stays GONE, while -250 shows
        // it. Because the halving uses integer division, a range of 401 also gives a threshold of
        // 200.
        if (offset <= scrollRange / 2) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // include_toolbar_close has no body of its own and falls through to the search case, so
        // both open the search screen.
        switch (view.getId()) {
            case R.id.include_toolbar_close:
            case R.id.lin_search://搜索
                startActivity(HomeSearchActivity.class);
                break;
            case R.id.iv_checkin://签到
                if (isLogin()) {
                    // The dialog is offered only when a status is loaded and its daily taskSign is
                    // exactly 0; a missing bean, missing data or any non-zero sign opens the
                    // poster screen instead.
                    if (taskStatusBean == null || taskStatusBean.getData() == null || taskStatusBean.getData().getDailyTask().getTaskSign() != 0) {
                        //已经签到

                        IntentUtils.getIntents().Intent(getActivity(), MovablePosterActivity.class, null);
                    } else {
                        //未签到
                        DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_Home_sign_in));
                        CheckInDialog checkInDialog = new CheckInDialog(getActivity(), taskStatusBean);
                        // After a successful check-in the icon is switched and the cached bean is
                        // marked signed (1), so the next tap goes to the poster without another
                        // request.
                        checkInDialog.mOnListener(new CheckInDialog.OnListener() {
                            @Override
                            public void onChecked() {
                                mIvCheckIn.setImageResource(R.mipmap.icon_no_checkin);
                                taskStatusBean.getData().getDailyTask().setTaskSign(1);
                            }
                        });
                        checkInDialog.show();
                    }

                }
                break;
                //扫一扫
            case R.id.iv_close_scan:
            // Both scan icons ask the host activity for camera permission, passing a permission
            // name, a title and an explanation text.
            case R.id.iv_open_scan:
                ((NavigationActivity) getActivity()).getRequestPermission("相机", "Info X Med需要申请摄像头权限", "Info X Med需要申请摄像头权限以便于您能通过扫一扫、上传头像照片。拒绝或取消授权不影响其它服务");
                break;
            case R.id.lin_today:
                if (isLogin()) {
                    DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_home_selection_today));
                    IntentUtils.getIntents().Intent(getActivity(), SelectionTodayActivity.class, null);
                }
                break;
            // Debug menu built from icon and label pairs; the selected item is dispatched by its
            // label text, so the two "web" entries both reach the same case.
            case R.id.btDebug:
                List<PopTodayMode> data = new ArrayList<>();
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "修改域名"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "微信登录"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "指南"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "web"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "新版认证"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "改为翻译失败"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "完善信息"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz, "web"));
                PopWindow popWindow = new PopWindow(getActivity(), getActivity(), data);
                popWindow.setListener(new PopWindow.onListener() {
                    private ReadStatusDataSource readStatusDataSource;
                    int i = 1;

                    @Override
                    public void OnListener(int position) {
                        switch (data.get(position).getText()) {
                            case "修改域名":
                                IntentUtils.getIntents().Intent(getActivity(), ConfigurationEditorActivity.class, null);
                                break;
                            case "微信登录":
                                new PermissionsAimDescribeDialog(getActivity(), "访问摄像头/相册", "用于扫一扫/上传您的头像。").show();
                                break;
                            case "指南":
                                IntentUtils.getIntents().Intent(getActivity(), GuiDeClinicalActivity.class, null);
                                break;
                            case "新版认证":
                                Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
                                startActivity(intent);
                                break;
                            case "改为翻译失败":
                                // The database write runs on a new thread, off the UI thread;
                                // Integer.parseInt throws NumberFormatException if the stored user
                                // id is not numeric, which ends that thread without writing.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ChPdfBean chPdfBean = new ChPdfBean();
                                        // Writes a fixed pmid with status 1 and the current time
                                        // through updateChPdf.
                                        chPdfBean.setPmid(37524728);
                                        chPdfBean.setUserId(Integer.parseInt(SpzUtils.getUserID()));
                                        chPdfBean.setStatus(1);
                                        chPdfBean.setTime(System.currentTimeMillis());
                                        App.getDatabase().MyDao().updateChPdf(chPdfBean);
                                    }
                                }).start();
                                break;
                            case "web":
                                IntentUtils.getIntents().Intent(getActivity(), TestActivity.class, null);
                                break;
                        }

                    }
                });
                popWindow.setDropDownBtn(btDebug);
                popWindow.showPopView();
                break;
        }
    }

    /**
     * Posts to sign/getTaskStatus with no body and parses the reply with Gson; only code 0 with
     * non-null data updates the icon (taskSign 1 shows icon_no_checkin, anything else
     * icon_checkin) and caches the sign value under "sign". Errors are ignored and the previous
     * bean is kept.
     */
    private void mCheckInStatus() {
        //签到
        OkHttpUtils.build().postAsync(Urls.BASEURL + "sign/getTaskStatus", null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The field is replaced before the code is checked, so a reply with a non-zero
                // code still becomes the current status that onClick reads.
                taskStatusBean = gson.fromJson(response, TaskStatusBean.class);
                if (taskStatusBean.getCode() == 0) {
                    if (taskStatusBean.getData() != null) {
                        if (taskStatusBean.getData().getDailyTask().getTaskSign() == 1) {
                            mIvCheckIn.setImageResource(R.mipmap.icon_no_checkin);
                        } else {
                            mIvCheckIn.setImageResource(R.mipmap.icon_checkin);
                        }
                        SpzUtils.putInt("sign", taskStatusBean.getData().getDailyTask().getTaskSign());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1004) {
            // Checks the message for null first, so a 1004 event without a message falls through
            // to a fresh status request.
            if (messageEvent.getMessage() != null && messageEvent.getMessage().equals("退出登录")) {
                mIvCheckIn.setImageResource(R.mipmap.icon_checkin);
                taskStatusBean = null;
            } else {
                mCheckInStatus();
            }
        } else if (messageEvent.getId() == 1001) {
            if (wednesdaySpecialView != null) {
                wednesdaySpecialView.refreshStatus();
            }
            getSubscribePeriodicals();
        } else if (messageEvent.getId() == 1000) {
            mIvToday.setVisibility(View.GONE);
            mIvCheckIn.setImageResource(R.mipmap.icon_checkin);
            taskStatusBean = null;
            if (wednesdaySpecialView != null) {
                wednesdaySpecialView.refreshStatus();
            }
            kingKongView.setNavs(false);
        } else if (messageEvent.getId() == 1010) {
            setSelectionToday();
        } else if (messageEvent.getId() == 1013) {
            getSubscribePeriodicals();
        }

    }

    /**
     * Reads the stored mood label: an empty label or "结束状态" hides the icon, and any other label
     * shows it, with the image picked by exact label match. A label without a matching case leaves
     * the icon visible with whatever image it last had.
     */
    private void setSelectionToday() {
        String mood = SpzUtils.getString("todayMood");
        if (mood.isEmpty() || mood.equals("结束状态")) {
            mIvToday.setVisibility(View.GONE);
        } else {
            mIvToday.setVisibility(View.VISIBLE);
            switch (mood) {
                case "正在学习":
                    mIvToday.setImageResource(R.mipmap.icon_home_currently_learning);
                    break;
                case "努力搬砖":
                    mIvToday.setImageResource(R.mipmap.icon_nlbz);
                    break;
                case "学习完了":
                    mIvToday.setImageResource(R.mipmap.icon_xxwl);
                    break;
                case "今日闭关":
                    mIvToday.setImageResource(R.mipmap.icon_jrbg);
                    break;
                case "正在发呆":
                    mIvToday.setImageResource(R.mipmap.icon_zzfd);
                    break;
                case "活力满满":
                    mIvToday.setImageResource(R.mipmap.icon_hlmm);
                    break;
                case "加油哦！":
                    mIvToday.setImageResource(R.mipmap.icon_jyo);
                    break;
            }
        }
    }

    /**
     * Reports whether a pull or second-floor session is currently active, as tracked by the state
     * listener in initViews.
     */
    public boolean isTwoLevel() {
        return isTwoLevel;
    }

    /**
     * Closes the second floor through the header; it needs initViews to have run so that mHeader
     * is set.
     */
    public void finish() {
        mHeader.finishTwoLevel();
    }

    /**
     * Built with a callback and no explicit Looper, so messages are handled on the looper of the
     * thread that creates this fragment. Message 1 comes from the refresh listener and message 3
     * from the subscription check thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1://下拉刷新
                    // Ends the refresh animation first, then reloads: the host's setLive, the VIP
                    // flag, subscriptions (logged in only), the navigation grid and the visible
                    // page. The guide page (index 2) has no reload step.
                    mRefreshLayout.finishRefresh(true);
                    ((NavigationActivity) getActivity()).setLive();
                    isVipDay();
                    if (isLogin()) {
                        getSubscribePeriodicals();
                    }
                    kingKongView.setData();
                    switch (currentSelected) {
                        case 0://文献
                            literatureFragment.setUi();
                            break;
                        case 1://期刊
                            journalFragment.setUi(0);
                            break;
                        case 2://指南
                            break;
                        case 3://论文解读
                            interpretationFragment.setUi();
                            break;
                        case 4://最新消息
                            consultingFragment.setUi();
                            break;
                    }
                    break;
                case 2://刷新完成
                    mRefreshLayout.finishRefresh(true);
                    class_header.setHeadText();
                    break;
                case 3:
                    // obj is the Boolean set by the background thread in getSubscribePeriodicals
                    // and is unboxed here to toggle the navigation badge.
                    boolean isAdd = (boolean) msg.obj;
                    kingKongView.setNavs(isAdd);
                    break;
            }
            // Returning false means the Handler's own handleMessage also runs after this callback.
            return false;
        }
    });

    /**
     * 初始化程序.
     */
    private void initService() {
        //更新用户信息
        OkHttpUtil.getUser();
        //更新设备信息
        OkHttpUtil.putDevices(getActivity());
        //记录用时时长
        if (SystemUtil.isLogin()){
            // Usage time is reported only for a logged-in user whose stored "time" is above 10;
            // the counter is then reset to 0 whether or not it was reported.
            long time = SharedPreferencesUtils.getLong("time", 0);
            if (time > 10) {
                DotUtile.UsedTime();
            }
        }
        //清空时间记录
        SharedPreferencesUtils.putLong("time",0);
        // When an update is available, the dialog's force flag and text come from SpInfoUtil.
        // Choosing update starts the download dialog and never reaches initProcess, while
        // dismissing continues into initProcess; with no update, initProcess runs directly.
        if (SystemUtil.isNewUpdate(getActivity())) {
            boolean isupdate = SpInfoUtil.getBoolean("versionForceUpdate", false);
            UpdateDialog photoDialog = new UpdateDialog(getActivity(), isupdate, SpInfoUtil.getString("versionInfo"));
            photoDialog.setDialogClickListener(new UpdateDialog.DialogClickListener() {
                @Override
                public void update() {
                    new UpdateManager(getActivity()).showDownloadDialog(false);
                    photoDialog.cancle();
                }

                @Override
                public void dismiss() {
                    initProcess();
                    photoDialog.cancle();
                }
            });
            photoDialog.builder().show();
        } else {
            initProcess();
        }
    }

    /**
     * For a logged-in user it opens the profile-completion screen with a bottom-in animation when
     * isPerfectin is true, records the open time, and starts ActivityService when "isShow" is 1. A
     * logged-out user gets the service start only when the host reports getIsBirthday false.
     */
    private void initProcess() {
        if (SystemUtil.isLogin()) {
            if (SystemUtil.isPerfectin()) {
                //跳转完善信息界面
                Intent lininet = new Intent(getActivity(), PerfectInformationActivity.class);
                getActivity().startActivity(lininet);
                getActivity().overridePendingTransition(R.anim.bottom_in, 0);
            }
            //记录当前时间
            SpzUtils.putLong("opentime", SystemUtil.getCurrentTime());//记录每次打开时间
            if (SpInfoUtil.getInt("isShow", 0) == 1) {
                Intent intent = new Intent(getActivity(), ActivityService.class);
                getActivity().startService(intent);
            }
        } else if (!((NavigationActivity) getActivity()).getIsBirthday()) {
            if (SpInfoUtil.getInt("isShow", 0) == 1) {
                Intent intent = new Intent(getActivity(), ActivityService.class);
                getActivity().startService(intent);
            }

        }
    }

    /**
     * Uses the cached VIP-day flag: when true it shows the container and adds the special view on
     * the first call, then only refreshes it on later calls. When false it leaves the container as
     * it already is.
     */
    private void initIsVip() {
        boolean isvipday = SpInfoUtil.getBoolean("isVipday", false);
        if (isvipday) {
            wednesdaySpecial.setVisibility(View.VISIBLE);
            if (wednesdaySpecialView == null) {
                //添加新的控件
                wednesdaySpecialView = new WednesdaySpecialView(getActivity());
                wednesdaySpecial.addView(wednesdaySpecialView);
            } else {
                wednesdaySpecialView.refreshStatus();
            }

        }
    }

    /**
     * Fetches user info, stores the VIP-day flag, and rebuilds the banner only when the flag is
     * true; a false result updates the stored flag without touching the current view.
     */
    public void isVipDay() {
        OkHttpUtil.getUserInfo(getActivity(), new NetworkCallback() {
            @Override
            public void onSuccess(Object o) {
                InfoMedBean infoMedBean = (InfoMedBean) o;
                SpInfoUtil.putBoolean("isVipday", infoMedBean.getData().isVipday());
                if (infoMedBean.getData().isVipday()) {
                    initIsVip();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * The callback result is used only when it is an Integer. A count of 0 clears the badge
     * directly; any other count is compared on a new thread with the last stored document record,
     * because that lookup reads the database.
     */
    private void getSubscribePeriodicals() {
        OkHttpUtil.getAllSubscribePeriodicals(new NetworkCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof Integer) {
                    Integer code = (Integer) o;
                    if (code == 0) {
                        kingKongView.setNavs(false);
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DocumentStatusBean lastInsertedDocument = App.getDatabase().MyDao().getLastInsertedDocument();
                                Message msg = new Message();
                                msg.what = 3;
                                // The badge shows when there is no stored record, when the record
                                // is from another day, or when the new count exceeds the stored
                                // update_number. For example, a stored 5 from today with a count
                                // of 7 gives true, a count of 5 gives false, and a record from
                                // yesterday gives true.
                                if (lastInsertedDocument != null && DateUtils.isSameDay(lastInsertedDocument.getTime(), System.currentTimeMillis())) {
                                    if (code > lastInsertedDocument.getUpdate_number()) {
                                        msg.obj = true;
                                    } else {
                                        msg.obj = false;
                                    }
                                } else {
                                    msg.obj = true;
                                }
                                // The view is not changed here; the result goes through mHandler
                                // as message 3, so setNavs runs on the handler's thread.
                                mHandler.sendMessageDelayed(msg, 0);
                            }
                        }).start();
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
