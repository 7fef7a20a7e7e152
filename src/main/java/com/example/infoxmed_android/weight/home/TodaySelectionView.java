/*
 * Shows the home screen's "today selection" panel as a custom LinearLayout, filled from several
 * asynchronous requests and driven by a scroll ruler and a mood popup. Construction inflates the
 * layout, starts seven POST requests whose parsed results go into one shared TodayBean (one data
 * slot per category) and the online-count line, and builds the list adapter only when the
 * hot-document response arrives. Each ruler label sets a type code on that TodayBean, restyles the
 * header and passes the bean to the adapter. A chosen mood is sent through the presenter, and the
 * success callback saves it, updates the header and posts an EventBus event.
 */
package com.example.infoxmed_android.weight.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.selection.SelectionTodayAdapter;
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

/*
    首页-今日遴选
 */
public class TodaySelectionView extends LinearLayout implements View.OnClickListener, MyView {

    /**
     * Receives back-icon taps; may stay null, in which case onClick does nothing for that icon.
     */
    private onListener listener;// 监听

    private ImageView mTitleLeftIco; // 返回按钮
    private TextView mTvName; // 用户姓名
    private TextView mTvSubTitle; // 副标题
    private LinearLayout mFatherBg; // 整体最外层背景
    private LinearLayout mLinStudyState; // 自己学习状态
    private ScrollRulerLayout mRulerView; // 滚动尺子
    private RecyclerView mRecyclerList; // 今日遴选列表
    private TextView mTvToday; // 今天标题（状态）
    private ImageView mIvToday; // 今天图片（状态）
    private TextView mTvNumberPeople; // 人数
    private TextView mTvBottom; // 底部文字
    private SelectionTodayAdapter selectionTodayAdapter;// 适配器

    private Activity activity;
    private Context mContext;
    /**
     * Shared by every request callback and the ruler listener: callbacks fill its data slots while
     * the ruler changes only its type, so both kinds of update end up in the same object.
     */
    private TodayBean todayBean = new TodayBean();// 今日遴选

    private TodayHotDocumentBean todayHotDocumentBean;// 近期热门文献
    private TodayHotJournalBean todayHotJournalBean;// 近期热门期刊
    /**
     * Reused for every mood change; its only key, "todayMood", is overwritten on each selection
     * before the request body is built from it.
     */
    private HashMap<String, Object> map = new HashMap<>();// 参数
    /**
     * Built with this view as its MyView, so request results come back through success and error
     * below.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    /**
     * Mood text and icon from the last popup choice, kept here because success needs them once the
     * server confirms the change.
     */
    private String text;
    private int imageId;

    /**
     * Every constructor stores the context and activity before calling init, because init inflates
     * through mContext and the popup later needs activity.
     */
    public TodaySelectionView(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.activity = activity;
        init();
    }

    public TodaySelectionView(Context context, AttributeSet attrs, int defStyleAttr, Activity activity) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.activity = activity;
        init();
    }

    public TodaySelectionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, Activity activity) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        this.activity = activity;
        init();
    }

    public TodaySelectionView(Context context, AttributeSet attrs, Activity activity) {
        super(context, attrs);
        this.mContext = context;
        this.activity = activity;
        init();
    }

    /**
     * Inflates before any findViewById so the child views exist, starts the data requests, then
     * binds views, listeners and the horizontal list.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.activity_selection_today, this);

        getList();// 获取数据

        // Type 1 is the hot-document category, the same data the adapter is first built with and
        // the type the "热门文献" ruler label sets.
        todayBean.setType(1);

        mTitleLeftIco = findViewById(R.id.title_leftIco);
        mTvName = findViewById(R.id.tv_name);
        // Greets the user with the name saved under key "name".
        mTvName.setText("Hello，" + SpzUtils.getString("name"));
        mTvSubTitle = findViewById(R.id.tv_sub_title);
        mFatherBg = findViewById(R.id.father_bg);
        mLinStudyState = findViewById(R.id.lin_study_state);
        mRulerView = findViewById(R.id.ruler_view);
        mRecyclerList = findViewById(R.id.recycler_list);
        mTvToday = findViewById(R.id.tv_today);
        mIvToday = findViewById(R.id.iv_today);
        mTvNumberPeople = findViewById(R.id.tv_number_people);
        mTvBottom = findViewById(R.id.tv_bottom);

        mTitleLeftIco.setOnClickListener(this); // 返回按钮监听
        mLinStudyState.setOnClickListener(this); // 自己学习状态监听

        mRecyclerList.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        // Spacing decoration with a transparent colour and a 10dp value converted to pixels for
        // the current screen density.
        ItemDecorationPowerful itemDecoration = new ItemDecorationPowerful(0,mContext.getColor(R.color.color_00000000), DensityUtil.dip2px(mContext,10f));
        mRecyclerList.addItemDecoration(itemDecoration);

        // Runs after all views are bound, since it writes to mTvToday, mIvToday and mRulerView.
        initData();
    }

    /**
     * Restores the saved mood into the header and wires the ruler. An empty value or "结束状态" shows
     * the "+状态" placeholder with the icon hidden. Each other known mood sets its own text and
     * icon. A stored value matching no case leaves the text and image as inflated but still makes
     * the icon visible.
     */
    private void initData() {
        String todayMood = SpzUtils.getString("todayMood");
        if(todayMood.isEmpty() || todayMood.equals("结束状态")){
            mTvToday.setText("+状态");
            mIvToday.setVisibility(GONE);
        }else{
            switch (todayMood){
                case "正在学习":
                    mTvToday.setText("正在学习");
                    mIvToday.setImageResource(R.mipmap.icon_home_currently_learning);
                    break;
                case "加油哦！":
                    mTvToday.setText("加油哦！");
                    mIvToday.setImageResource(R.mipmap.icon_jyo);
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
            }
            mIvToday.setVisibility(VISIBLE);
        }
        mRulerView.setScope(75, 10000, 15);
        mRulerView.setCurrentItem("5235");
        // Each ruler label selects a category by type code: 精选指南 is 4, 热门期刊 2, 热门文献 1, 药品知识 6,
        // 资讯速递 5, 最新发表 3. Each case also sets the subtitle, footer text and background.
        mRulerView.setListener(new ScrollRulerLayout.onListener() {
            @Override
            public void OnListener(String text) {
                switch (text){
                    case "精选指南":
                        todayBean.setType(4);
                        mTvSubTitle.setText("近期发表的最新指南TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape1);
                        break;
                    case "热门期刊":
                        todayBean.setType(2);
                        mTvSubTitle.setText("近期高访问量的期刊TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape2);
                        break;
                    case "热门文献":
                        todayBean.setType(1);
                        mTvSubTitle.setText("近期高访问量的文献TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape);
                        break;
                    case "药品知识":
                        todayBean.setType(6);
                        mTvSubTitle.setText("每天深度学习药品知识");
                        mTvBottom.setText("每日实时更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape3);
                        break;
                    case "资讯速递":
                        todayBean.setType(5);
                        mTvSubTitle.setText("关注最新资讯，了解行业前沿");
                        mTvBottom.setText("每日更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape4);
                        break;
                    case "最新发表":
                        todayBean.setType(3);
                        mTvSubTitle.setText("有文献更新的期刊，按更新数量TOP5");
                        mTvBottom.setText("每日00:00:00更新数据");
                        mFatherBg.setBackgroundResource(R.drawable.selection_today_shape5);
                        break;
                }
                // Runs for every label, even one no case matched, so the list returns to its first
                // item whenever the category changes.
                mRecyclerList.smoothScrollToPosition(0);
                // 适配器在热门文献数据返回后才创建
                if(selectionTodayAdapter != null){
                    // A type chosen before the adapter exists is not lost: it is already stored in
                    // todayBean, which getList passes to the adapter's constructor.
                    selectionTodayAdapter.setTodayBean(todayBean);
                }
            }

            @Override
            public void OnListenerChanger() {
                // Gives a 20 ms vibration on each ruler movement reported by OnListenerChanger.
                VibrationUtils.vibrate(mContext,20L);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles only the back icon and the study-state row; clicks from other views fall
        // through.
        switch (v.getId()){
            case R.id.title_leftIco:
                if(listener != null){
                    listener.OnListener();
                }
                break;
            case R.id.lin_study_state:
                // Rebuilt on every tap. The order fixes the popup positions 0 to 7, so "结束状态", the
                // only entry without an icon, is position 7.
                List<PopTodayMode> data = new ArrayList<>();
                data.add(new PopTodayMode(R.mipmap.icon_home_currently_learning,"正在学习"));
                data.add(new PopTodayMode(R.mipmap.icon_nlbz,"努力搬砖"));
                data.add(new PopTodayMode(R.mipmap.icon_xxwl,"学习完了"));
                data.add(new PopTodayMode(R.mipmap.icon_jrbg,"今日闭关"));
                data.add(new PopTodayMode(R.mipmap.icon_zzfd,"正在发呆"));
                data.add(new PopTodayMode(R.mipmap.icon_hlmm,"活力满满"));
                data.add(new PopTodayMode(R.mipmap.icon_jyo,"加油哦！"));
                data.add(new PopTodayMode("结束状态"));

                PopWindow mPop = new PopWindow(mContext, activity, data);
                mPop.setListener(new PopWindow.onListener() {
                    @Override
                    public void OnListener(int position) {
                        // Depends on the list order above. Tapping the last entry (position 7)
                        // records the end-state usage event; any other entry records the mark-mood
                        // event.
                        if(position == 7){
                            DotUtile.addUserUA(mContext,getResources().getString(R.string.ua_home_end_state));
                        }else {
                            DotUtile.addUserUA(mContext,getResources().getString(R.string.ua_home_mark_mood));
                        }
                        // Saved for success, which applies them only after the server accepts the
                        // change; the header is not updated here.
                        text = data.get(position).getText();
                        imageId = data.get(position).getImageId();
                        map.put("todayMood",data.get(position).getText());
                        // Sends a body such as {"todayMood":"正在学习"} as UTF-8 JSON; the result
                        // comes back through success with a SuccesBean.
                        presenter.getpost("user/changeTodayMood", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
                    }
                });
                // Anchors the popup to the tapped study-state row before showing it.
                mPop.setDropDownBtn(v);
                mPop.showPopView();
                break;
        }
    }

    /*
        获取数据
     */
    private void getList() {
        // Fires all requests at once with a null body, so responses may arrive in any order. Only
        // this hot-document response creates and attaches the adapter; the other category
        // responses only write their slots in todayBean. Each onError is empty, so a failed
        // request leaves its slot unset and shows nothing.
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayHotDocument",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    // A null result skips parsing, and a null parse result skips the adapter, so
                    // the list stays empty until a later successful load.
                    todayHotDocumentBean = new Gson().fromJson(result,TodayHotDocumentBean.class);
                    if(todayHotDocumentBean != null){
                        todayBean.setDataBean(todayHotDocumentBean.getData());
                        selectionTodayAdapter = new SelectionTodayAdapter(mContext, todayBean);
                        mRecyclerList.setAdapter(selectionTodayAdapter);
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayHotJournal",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    todayHotJournalBean = new Gson().fromJson(result,TodayHotJournalBean.class);
                    if(todayHotJournalBean != null){
                        // Hot journals go to slot 1 of todayBean; no adapter call follows, so the
                        // list shows them only through todayBean.
                        todayBean.setDataBean1(todayHotJournalBean.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayLatestJournal",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    TodayLatestJournalBean bean = new Gson().fromJson(result,TodayLatestJournalBean.class);
                    if(bean != null){
                        // Latest-journal data goes to slot 2 of todayBean.
                        todayBean.setDataBean2(bean.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayLatestGuideline",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    TodayLatestGuideBean bean = new Gson().fromJson(result,TodayLatestGuideBean.class);
                    if(bean != null){
                        // Latest-guideline data goes to slot 3 of todayBean.
                        todayBean.setDataBean3(bean.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayLatestNews",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    TodayLatestNewsBean bean = new Gson().fromJson(result,TodayLatestNewsBean.class);
                    if(bean != null){
                        // Latest-news data goes to slot 4 of todayBean.
                        todayBean.setDataBean4(bean.getData());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayDrugs",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    TodayDrugsBean bean = new Gson().fromJson(result,TodayDrugsBean.class);
                    if(bean != null){
                        // Unlike the other categories, stores the nested sub-list inside data
                        // rather than data itself, in slot 5.
                        todayBean.setDataBean5(bean.getData().getSubList());
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
        OkHttpUtils.build().postAsync(Urls.BASEURL+"today/getTodayOnlineNo",null).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                if(result != null){
                    TodayOnBean bean = new Gson().fromJson(result,TodayOnBean.class);
                    // Puts the returned count inside a fixed sentence; for data 120 the line ends
                    // "120人在线学习中".
                    mTvNumberPeople.setText("Info每日甄选，助力医生成长，"+bean.getData()+"人在线学习中");
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void success(Object bean) {
        if(bean instanceof SuccesBean){
            if(((SuccesBean)bean).getCode() == 0){
                SpzUtils.putString("todayMood",text);
                // Event code 1010 carries the icon resource id, or 0 when the mood was cleared, so
                // listeners can tell the two cases apart.
                MessageEvent event = new MessageEvent(null,1010);
                // The end state clears the header back to the placeholder instead of showing a
                // mood icon.
                if(text.equals("结束状态")){
                    mTvToday.setText("+状态");
                    mIvToday.setVisibility(GONE);
                    event.setMessages(0);
                }else {
                    mTvToday.setText(text);
                    mIvToday.setImageResource(imageId);
                    mIvToday.setVisibility(VISIBLE);
                    event.setMessages(imageId);
                }
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void error(String e) {

    }

    /**
     * Single callback used for back-icon taps from onClick.
     */
    public interface onListener{
        void OnListener();
    }
    /**
     * Passing null is allowed; back-icon taps are then ignored because onClick checks for null.
     */
    public void setListener(onListener listener){
        this.listener = listener;
    }

}
