/*
 * Builds a daily picks screen with a category ruler, a horizontal card list, an online count and a
 * mood chip. initView fires seven independent async POSTs. Six of them fill separate data slots of
 * one shared TodayBean, and the seventh writes the online-user sentence. The card adapter is
 * created only when the hot-document response arrives. Moving the ruler sets TodayBean's type
 * (1–6), the subtitle, footer and background, and hands the bean to the adapter again. The mood
 * chip is restored from SpzUtils in initData. Picking from its popup posts the new mood, and a
 * successful reply saves it, updates the chip and broadcasts a MessageEvent.
 */
package com.example.infoxmed_android.activity.home;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.selection.SelectionTodayAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PopTodayMode;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TodayOnBean;
import com.example.infoxmed_android.bean.selection.TodayBean;
import com.example.infoxmed_android.bean.selection.TodayDrugsBean;
import com.example.infoxmed_android.bean.selection.TodayHotDocumentBean;
import com.example.infoxmed_android.bean.selection.TodayHotJournalBean;
import com.example.infoxmed_android.bean.selection.TodayLatestGuideBean;
import com.example.infoxmed_android.bean.selection.TodayLatestJournalBean;
import com.example.infoxmed_android.bean.selection.TodayLatestNewsBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.VibrationUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.popupwindow.PopWindow;
import com.example.infoxmed_android.weight.selection.ScrollRulerLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SelectionTodayActivity extends BaseActivity implements View.OnClickListener, MyView {
    private ImageView mTitleLeftIco;
    private ScrollRulerLayout mRulerView;
    private RecyclerView mRecyclerList;
    /**
     * Only these two response beans are kept as fields; the other responses are parsed into
     * locals.
     */
    private TodayHotDocumentBean todayHotDocumentBean;//热门文献
    private TodayHotJournalBean todayHotJournalBean;//热门期刊
    /**
     * The shared model: its type chooses which category the adapter shows, and the getList
     * callbacks fill its data slots. The same instance is given to the adapter and set again on
     * every ruler change.
     */
    private TodayBean todayBean = new TodayBean();
    private SelectionTodayAdapter selectionTodayAdapter;
    /**
     * Request body for the mood change; only the todayMood key is ever put in it, and each pick
     * overwrites it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private LinearLayout mLinStudyState;
    private TextView mTvSubTitle;
    private TextView mTvNumberPeople;
    private TextView mTvToday;
    private ImageView mIvToday;
    private TextView mTvBottom;
    private TextView mTvName;
    private LinearLayout mFatherBg;

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public void initView() {
        // The requests start before the views below are looked up. The callbacks use mRecyclerList
        // and mTvNumberPeople, so they depend on no response being delivered before this method
        // returns.
        getList();
        // Type 1 is the hot-document category, matching the data the adapter is first built with.
        todayBean.setType(1);
        mTitleLeftIco = (ImageView) findViewById(R.id.title_leftIco);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvName.setText("Hello，"+ SpzUtils.getString("name"));
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        mFatherBg = (LinearLayout)findViewById(R.id.father_bg);
        mLinStudyState = (LinearLayout) findViewById(R.id.lin_study_state);
        mRulerView = (ScrollRulerLayout) findViewById(R.id.ruler_view);
        mRecyclerList = (RecyclerView) findViewById(R.id.recycler_list);
        mTvToday = (TextView)findViewById(R.id.tv_today);
        mIvToday = (ImageView)findViewById(R.id.iv_today);
        mTvNumberPeople = (TextView)findViewById(R.id.tv_number_people);
        mTvBottom = (TextView)findViewById(R.id.tv_bottom);
        mTitleLeftIco.setOnClickListener(this);
        mLinStudyState.setOnClickListener(this);
        mRecyclerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Cards are separated by a decoration in a transparent colour with a 10dp size converted
        // to pixels.
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(0, getColor(R.color.color_00000000), DensityUtil.dip2px(SelectionTodayActivity.this, 10f));
        mRecyclerList.addItemDecoration(itemDecorationPowerful);

    }

    @Override
    public void initData() {
        // The seven labels here pair with the same icons as the popup list in onClick. An empty
        // value or the end-state label shows the placeholder text and hides the icon. An unmatched
        // non-empty value hits default, which keeps the text but still makes the icon visible.
        String string = SpzUtils.getString("todayMood");
        if (!string.isEmpty() && !string.equals("结束状态")){
            switch (string) {
                case "正在学习":
                    mTvToday.setText("正在学习");
                    mIvToday.setImageResource(R.mipmap.icon_home_currently_learning);
                    break;
                case "努力搬砖":
                    mTvToday.setText("努力搬砖");
                    mIvToday.setImageResource(R.mipmap.icon_nlbz);
                    break;
                case "学习完了":
                    mTvToday.setText("学习完了");
                    mIvToday.setImageResource(R.mipmap.icon_xxwl);
                    break;
                case "今日闭关":
                    mTvToday.setText("今日闭关");
                    mIvToday.setImageResource(R.mipmap.icon_jrbg);
                    break;
                case "正在发呆":
                    mTvToday.setText("正在发呆");
                    mIvToday.setImageResource(R.mipmap.icon_zzfd);
                    break;
                case "活力满满":
                    mTvToday.setText("活力满满");
                    mIvToday.setImageResource(R.mipmap.icon_hlmm);
                    break;
                case "加油哦！":
                    mTvToday.setText("加油哦！");
                    mIvToday.setImageResource(R.mipmap.icon_jyo);
                    break;
                default:
                    break;
            }
            mIvToday.setVisibility(View.VISIBLE);
        }else {
            mTvToday.setText("+状态");
            mIvToday.setVisibility(View.GONE);
        }
        mRulerView.setScope(75, 10000, 15);
        mRulerView.setCurrentItem("5235");
        mRulerView.setListener(new ScrollRulerLayout.onListener() {
            @Override
            public void OnListener(String text) {
                // The type numbers line up with the slot order filled in getList: setDataBean hot
                // documents (1), setDataBean1 hot journals (2), setDataBean2 latest journals (3),
                // setDataBean3 guidelines (4), setDataBean4 news (5), setDataBean5 drugs (6).
                switch (text) {
                    case "精选指南"://精选指南
                        todayBean.setType(4);
                        mTvSubTitle.setText("近期发表的最新指南TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape1);
                        break;
                    case "热门期刊"://(近期访问量)期刊
                        todayBean.setType(2);
                        mTvSubTitle.setText("近期高访问量的期刊TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape2);
                        break;
                    case "热门文献"://（近期访问量）文献
                        todayBean.setType(1);
                        mTvSubTitle.setText("近期高访问量的文献TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape);
                        break;
                    case "药品知识"://药品知识
                        todayBean.setType(6);
                        mTvSubTitle.setText("每天深度学习药品知识");
                        mTvBottom.setText("每日实时更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape3);
                        break;
                    case "资讯速递"://资讯速递
                        todayBean.setType(5);
                        mTvSubTitle.setText("关注最新资讯，了解行业前沿");
                        mTvBottom.setText("每日更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape4);
                        break;
                    case "最新发表":
                        todayBean.setType(3);
                        mTvSubTitle.setText("有文献更新的期刊，按更新数量TOP5");
                        mTvBottom.setText("每日08:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape5);
                        break;
                    // An unmatched label leaves the type and texts as they were, but the list is
                    // still scrolled and the bean is set again.
                    default:
                        break;
                }
                // Returns the horizontal list to its first card, so a newly chosen category starts
                // from the beginning.
                mRecyclerList.smoothScrollToPosition(0);
                // the adapter only exists once the hot-document request has returned
                if (selectionTodayAdapter != null) {
                    selectionTodayAdapter.setTodayBean(todayBean);
                }
            }

            @Override
            public void OnListenerChanger() {
                // Called as the ruler moves between items, with 20 passed to the vibration helper.
                VibrationUtils.vibrate(SelectionTodayActivity.this,20);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco://返回健
                finish();
                break;
            case R.id.lin_study_state:
                // The list order fixes the popup positions 0–7; the last entry is the end state
                // and has no icon, which the position check below relies on.
                List<PopTodayMode> list = new ArrayList<>();
                list.add(new PopTodayMode(R.mipmap.icon_home_currently_learning, "正在学习"));
                list.add(new PopTodayMode(R.mipmap.icon_nlbz, "努力搬砖"));
                list.add(new PopTodayMode(R.mipmap.icon_xxwl, "学习完了"));
                list.add(new PopTodayMode(R.mipmap.icon_jrbg, "今日闭关"));
                list.add(new PopTodayMode(R.mipmap.icon_zzfd, "正在发呆"));
                list.add(new PopTodayMode(R.mipmap.icon_hlmm, "活力满满"));
                list.add(new PopTodayMode(R.mipmap.icon_jyo, "加油哦！"));
                list.add(new PopTodayMode("结束状态"));
                PopWindow popWindow = new PopWindow(SelectionTodayActivity.this, this, list);
                popWindow.setListener(new PopWindow.onListener() {
                    @Override
                    public void OnListener(int position) {
                        // Position 7 is the end-state entry and logs a separate user-action event
                        // from the other seven mood picks.
                        if (position == 7){
                            DotUtile.addUserUA(SelectionTodayActivity.this,getResources().getString(R.string.ua_home_end_state));
                        }else {
                            DotUtile.addUserUA(SelectionTodayActivity.this,getResources().getString(R.string.ua_home_mark_mood));
                        }

                        // The pick is kept in fields because the request is async and success
                        // needs both values; a second pick before the reply overwrites them.
                        text = list.get(position).getText();
                        imageId = list.get(position).getImageId();
                        map.put("todayMood", list.get(position).getText());
                        // The reply arrives in success as a SuccesBean.
                        presenter.getpost("user/changeTodayMood", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map) + ""), SuccesBean.class);
                    }
                });
                // Anchors the popup to the tapped status view.
                popWindow.setDropDownBtn(v);
                popWindow.showPopView();
                break;
        }

    }

    /**
     * The pending mood selection, written in the popup callback and read in success.
     */
    private int imageId;
    private String text;

    private void getList() {
        // Hot documents are posted with a null body. This is the only callback that creates and
        // attaches the adapter, so ruler changes made before it arrives only update todayBean.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayHotDocument", null).setCallback(new OkHttpUtils.OkHttpCallback() { //热门文献
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e(TAG, "onResponse: " + response);
                    // A response that fails the null checks below leaves the list without an
                    // adapter.
                    todayHotDocumentBean = new Gson().fromJson(response, TodayHotDocumentBean.class);
                    if (todayHotDocumentBean != null && todayHotDocumentBean.getData() != null) {
                        todayBean.setDataBean(todayHotDocumentBean.getData());
                        selectionTodayAdapter = new SelectionTodayAdapter(SelectionTodayActivity.this, todayBean);
                        mRecyclerList.setAdapter(selectionTodayAdapter);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });

        // Fills only the hot-journal slot; no adapter call is made here.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayHotJournal", null).setCallback(new OkHttpUtils.OkHttpCallback() {//热门期刊
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    todayHotJournalBean = new Gson().fromJson(response, TodayHotJournalBean.class);
                    if (todayHotJournalBean != null && todayHotJournalBean.getData() != null) {
                        todayBean.setDataBean1(todayHotJournalBean.getData());
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

        // Latest journals fill slot 2, which ruler type 3 selects.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayLatestJournal", null).setCallback(new OkHttpUtils.OkHttpCallback() {//最新期刊
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TodayLatestJournalBean todayLatestJournalBean = new Gson().fromJson(response, TodayLatestJournalBean.class);
                    if (todayLatestJournalBean != null && todayLatestJournalBean.getData() != null) {
                        todayBean.setDataBean2(todayLatestJournalBean.getData());
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

        // Latest guidelines fill slot 3, which ruler type 4 selects.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayLatestGuideline", null).setCallback(new OkHttpUtils.OkHttpCallback() {//最新指南
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TodayLatestGuideBean todayLatestGuideBean = new Gson().fromJson(response, TodayLatestGuideBean.class);
                    if (todayLatestGuideBean != null && todayLatestGuideBean.getData() != null) {
                        todayBean.setDataBean3(todayLatestGuideBean.getData());
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

        // Latest news fills slot 4, which ruler type 5 selects.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayLatestNews", null).setCallback(new OkHttpUtils.OkHttpCallback() {//最新资讯
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TodayLatestNewsBean todayLatestNewsBean = new Gson().fromJson(response, TodayLatestNewsBean.class);
                    if (todayLatestNewsBean != null && todayLatestNewsBean.getData() != null) {
                        todayBean.setDataBean4(todayLatestNewsBean.getData());
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayDrugs", null).setCallback(new OkHttpUtils.OkHttpCallback() {//药品
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TodayDrugsBean todayDrugsBean = new Gson().fromJson(response, TodayDrugsBean.class);
                    if (todayDrugsBean != null && todayDrugsBean.getData() != null) {
                        // The drug response wraps its list, so only getSubList is stored, in slot
                        // 5 (ruler type 6).
                        todayBean.setDataBean5(todayDrugsBean.getData().getSubList());
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });

        OkHttpUtils.build().postAsync(Urls.BASEURL + "today/getTodayOnlineNo", null).setCallback(new OkHttpUtils.OkHttpCallback() {//在线
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    TodayOnBean todayOnBean = new Gson().fromJson(response, TodayOnBean.class);
                    // Code 0 counts as success, and the data value is placed into the sentence as
                    // the online count.
                    if (todayOnBean != null && todayOnBean.getCode() == 0) {
                        mTvNumberPeople.setText("Info每日甄选，助力医生成长，"+todayOnBean.getData()+"人在线学习中");
                    }
                }

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_selection_today;
    }

    @Override
    public void success(Object o) {
        // Only a SuccesBean with code 0 is acted on. The mood is then persisted so initData
        // restores it next time, and the 1010 event carries the icon resource id, or 0 for the end
        // state.
        if (o instanceof SuccesBean) {
            if (((SuccesBean) o).getCode() == 0) {
                SpzUtils.putString("todayMood",text);
                MessageEvent messageEvent = new MessageEvent(null,1010);
                // The end state clears the chip back to the placeholder instead of showing the
                // label.
                if (text.equals("结束状态")){
                    mTvToday.setText("+状态");
                    mIvToday.setVisibility(View.GONE);
                    messageEvent.setMessages(0);
                }else {
                    mTvToday.setText(text);
                    mIvToday.setImageResource(imageId);
                    mIvToday.setVisibility(View.VISIBLE);
                    messageEvent.setMessages(imageId);
                }
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    /**
     * Failures are ignored; the chip and the stored mood keep their previous values.
     */
    @Override
    public void error(String error) {

    }
}
