/*
 * Shows the detail screen for one journal, whose id arrives in the "id" extra. Loading runs as a
 * chain. initData asks for the full info, and success fills the header, introduction and index
 * chart from it. It then asks for the per-year issue list, and that answer in turn asks for the
 * subscription status, so each request is sent only after the one before it is handled. The shared
 * map carries the request body for these calls and for the subscribe toggle, and data1 holds the
 * full-info payload that most later steps read. Three tab labels switch between an introduction
 * pane, the year list and an optional paged list of the latest documents.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.adapter.JournalDetailsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.JournalFullInfoBean;
import com.example.infoxmed_android.bean.JournalInfoBean;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.JournalSearchDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.text.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, as the click listener for the tab labels and the subscribe button,
 * and as the row-click listener for the latest-documents list.
 */
public class JournalDetailsActivity extends BaseActivity implements MyView, View.OnClickListener, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean> {
    private RecyclerView recycleview;
    private ImageView ivId;
    private TextView tvTitle, tvField, tvIssn, tvEIssn, tvNum, tvIf;
    private TextView tvSubtitle, tvYearIssue, tvRelatedIntroduction;
    private TextView tvChineseTranslation, tvQ, tvPost, tvChinesePublication, tvReviewCycle;
    /**
     * Request body for the presenter posts. It first holds the journalId from the intent, and it
     * is cleared and refilled with data1's id before the status call and before each subscribe or
     * cancel call.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view; each parsed response comes back through success, which
     * tells the responses apart by their bean class.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String journalId;
    private RelativeLayout rlSubscribed;
    /**
     * True when the journal is subscribed. The status response sets it, and a successful subscribe
     * or cancel flips it. It decides which of the two requests a tap on rlSubscribed sends.
     */
    private boolean isStatus;
    private ImageView ivHaveSubscribed;
    private TextView tvHaveSubscribed;
    private LinearLayout linStraight;
    /**
     * Line data set that initGraphData builds and initChart adds to the chart; it is left unset
     * when the payload has no index trend.
     */
    private LineDataSet one;
    private LineChart lineChart;
    /**
     * Full-info payload. It stays null until the first response arrives, so the click handlers
     * check it before using it.
     */
    private JournalFullInfoBean.DataBean data1;
    private LinearLayout linRelatedIntroduction;
    private JournalSearchDialog journalSearchDialog;
    private String mSearchContext;
    /**
     * Copy of selected data1 fields, passed under the key "data" in the bundles for the search
     * screen and the issue screen.
     */
    private PeriodicalBean.DataBean data3;
    private TextView mLatestRelease;
    /**
     * Latest-documents list. It is separate from recycleview, which shows the per-year issues.
     */
    private RecyclerView mRecycleView;
    private DocumentAdapter documentAdapter;
    private RefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent to getDocumentListByJournal. It starts at 1, and mHandler raises it by one
     * before each further page is requested; every page asks for pageSize rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public int intiLayout() {
        return R.layout.activity_journal_details;
    }

    @Override
    public void initView() {
        // The right icon opens the search dialog. A query chosen there starts
        // JournalSearchActivity with request code 1, which onActivityResult matches.
        new TitleBuilder(this).setTitleText("期刊").setLeftIco(R.drawable.icon_back).setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is created once, on first tap, and needs data1 from the
                        // full-info response; tapping before that response arrives does nothing.
                        if (data1 == null) {
                            return;
                        }
                        if (journalSearchDialog == null) {
                            String fullName = data1.getFullName();
                            journalSearchDialog = new JournalSearchDialog(JournalDetailsActivity.this, JournalDetailsActivity.this, fullName);
                            journalSearchDialog.setListener(new JournalSearchDialog.onListener() {
                                @Override
                                public void onListener(String checkValue, String searchContext) {
                                    mSearchContext = searchContext;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", data3);
                                    bundle.putString("mSearchContext", mSearchContext);
                                    bundle.putString("mSearchExhibit", checkValue);
                                    // Request code 1 lets onActivityResult reopen this same dialog
                                    // when the search screen returns RESULT_OK.
                                    startActivityForResult(JournalSearchActivity.class,bundle,1);
                                }

                                @Override
                                public void onListenerReset() {

                                }
                            });
                        }
                        journalSearchDialog.show();
                    }
                }).setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // The journal id from the launching intent keys the first request and the usage reports
        // made from this screen.
        journalId = getIntent().getStringExtra("id");
        DotUtile.addUserUA(JournalDetailsActivity.this, "[APP]期刊访问", journalId);


        recycleview = findViewById(R.id.recycleview);
        ivId = findViewById(R.id.iv_id);
        tvTitle = findViewById(R.id.tv_title);
        tvField = findViewById(R.id.tv_field);
        tvIssn = findViewById(R.id.tv_issn);
        tvEIssn = findViewById(R.id.tv_eissn);
        tvNum = findViewById(R.id.tv_num);
        tvIf = findViewById(R.id.tv_if);

        rlSubscribed = findViewById(R.id.rl_subscribed);
        ivHaveSubscribed = findViewById(R.id.iv_have_subscribed);
        tvHaveSubscribed = findViewById(R.id.tv_have_subscribed);

        tvSubtitle = findViewById(R.id.tv_subtitle);
        tvYearIssue = findViewById(R.id.tv_year_issue);
        tvRelatedIntroduction = findViewById(R.id.tv_related_introduction);
        linRelatedIntroduction = findViewById(R.id.lin_related_introduction);

        tvChineseTranslation = findViewById(R.id.tv_chinese_translation);
        tvQ = findViewById(R.id.tv_q);
        tvPost = findViewById(R.id.tv_post);
        tvChinesePublication = findViewById(R.id.tv_chinese_publication);
        tvReviewCycle = findViewById(R.id.tv_review_cycle);
        linStraight = findViewById(R.id.lin_straight);

        mLatestRelease = (TextView) findViewById(R.id.latest_release);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mSmartRefreshLayout = (RefreshLayout) findViewById(R.id.smartRefreshLayout);

        // recycleview gets its adapter later, in success, once the year list arrives. mRecycleView
        // gets documentAdapter below, still with no rows.
        recycleview.setLayoutManager(new LinearLayoutManager(JournalDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        tvRelatedIntroduction.setOnClickListener(this);
        tvYearIssue.setOnClickListener(this);
        rlSubscribed.setOnClickListener(this);
        mLatestRelease.setOnClickListener(this);

        // Starts with a null list; getLatestData supplies the rows.
        documentAdapter = new DocumentAdapter(this, R.layout.item_homeliterature, null);
        documentAdapter.setOnItemClickListener(this);
        mRecycleView.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL,getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this,10f)));
        mRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycleView.setAdapter(documentAdapter);
    }

    /**
     * Marks the first page of latest documents, so that the first response reaches the adapter
     * with a different flag from later pages.
     */
    private boolean isFirst = true;

    /**
     * Requests page pageNum of this journal's documents, using data1's id and the "time" extra as
     * the date, so data1 must already be set. A null response is ignored and errors are dropped.
     */
    private void getLatestData() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("journalId", data1.getId());
        stringObjectHashMap.put("date", getIntent().getStringExtra("time"));
        stringObjectHashMap.put("pageNum", pageNum);
        stringObjectHashMap.put("pageSize", pageSize);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getDocumentListByJournal", stringObjectHashMap).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    LiteratureBean literatureBean = new Gson().fromJson(response, LiteratureBean.class);
                    // isFirst is cleared on the first response, so only that call passes true to
                    // refreshAdapter; every later page passes false.
                    if (isFirst) {
                        isFirst = false;
                        documentAdapter.refreshAdapter(literatureBean.getData(), true);
                    } else {
                        documentAdapter.refreshAdapter(literatureBean.getData(), false);
                    }

                }
            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }

    @Override
    public void initData() {
        // Starts the load chain; success sends the next request once this full-info response has
        // been handled.
        map.put("journalId", journalId);
        presenter.getpost("home/getJournalFullInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), JournalFullInfoBean.class);
    }

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the activity. Load-more sends it a message instead of calling getLatestData
     * directly. Each message advances the page: for example, pageNum 1 becomes 2 and page 2 is
     * fetched.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            pageNum++;
            getLatestData();
        }
    };

    @Override
    public void success(Object data) {

        if (data instanceof JournalFullInfoBean) {
            data1 = ((JournalFullInfoBean) data).getData();
            if (data1 != null) {
                // With the "latest" extra, the latest-documents tab is shown, styled as selected
                // and loaded at once, and the other two panes are hidden. Without the extra, that
                // tab and its list stay hidden.
                if (getIntent().getBooleanExtra("latest", false)) {
                    mLatestRelease.setVisibility(View.VISIBLE);
                    mRecycleView.setVisibility(View.VISIBLE);
                    tvRelatedIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvYearIssue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    mLatestRelease.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvRelatedIntroduction.setTextColor(getColor(R.color.color_666666));
                    tvYearIssue.setTextColor(getColor(R.color.color_666666));
                    mLatestRelease.setTextColor(getColor(R.color.color_4B639F));
                    linRelatedIntroduction.setVisibility(View.GONE);
                    recycleview.setVisibility(View.GONE);
                    // The load-more listener is set up before the first page is requested, so
                    // later pages go through mHandler.
                    initRefresh();
                    getLatestData();
                    DotUtile.addUserUA(JournalDetailsActivity.this, getResources().getString(R.string.ua_latest_release));
                } else {
                    mLatestRelease.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.GONE);
                }
                // All three of these readers use data1, which was null-checked above.
                initMagazineInformation();
                initRelatedIntroduction();
                initGraph();

                // data3 copies the header fields of data1 into the PeriodicalBean type that the
                // search and issue screens receive.
                data3 = new PeriodicalBean.DataBean();
                data3.setCover(data1.getCover());
                data3.setFullName(data1.getFullName());
                data3.setShortName(data1.getShortName());
                data3.setImportFactor(data1.getImportFactor());
                data3.setTags(data1.getTags());
                data3.setIssn(data1.getIssn());
                data3.setEissn(data1.getEissn());
                data3.setYearsCount(data1.getYearsCount());
                data3.setId(data1.getId());

                // map still holds only the journalId from the intent here, so the year list is
                // requested for the same journal.
                presenter.getpost("home/getJournalInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), JournalInfoBean.class);
            }
        } else if (data instanceof JournalInfoBean) {
            JournalInfoBean journalInfoBean = (JournalInfoBean) data;
            // A null or empty year list leaves recycleview without an adapter, but the status
            // request below is still sent.
            if (journalInfoBean.getData() != null && journalInfoBean.getData().size() > 0) {
                List<JournalInfoBean.DataBean> data2 = journalInfoBean.getData();
                JournalDetailsAdapter journalDetailsAdapter = new JournalDetailsAdapter(this, data2);
                recycleview.setAdapter(journalDetailsAdapter);
                // The tapped year and its issue count are passed as strings, together with data3,
                // to JournalActivity. The year key is spelled "yean".
                journalDetailsAdapter.setListener(new JournalDetailsAdapter.onListener() {
                    @Override
                    public void OnListener(int position) {
                        Bundle bundle = new Bundle();
                        bundle.putString("yean", data2.get(position).getYear() + "");
                        bundle.putString("num", data2.get(position).getCount() + "");
                        bundle.putSerializable("data", data3);
                        IntentUtils.getIntents().Intent(JournalDetailsActivity.this, JournalActivity.class, bundle);
                    }
                });
            }

            // The map is rebuilt with data1's id, so data1 must be non-null by now; this
            // request follows only a non-null full-info payload.
            map.clear();
            map.put("journalId", data1.getId());
            presenter.getpost("home/getJournalSubscribeStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollectStatusBean.class);
        } else if (data instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) data;
            // isStatus here is the state before the tap. True means a cancel was sent, so success
            // switches the button to the unsubscribed look and clears the flag.
            if (isStatus) {
                if (succesBean.getCode() == 0) {
                    ToastUtil.showImageToas(JournalDetailsActivity.this, succesBean.getMsg());
                    ivHaveSubscribed.setImageResource(R.mipmap.icon_have_subscribed);
                    tvHaveSubscribed.setText(R.string.subscription);
                    isStatus = false;
                } else {
                    // A non-zero code shows the server message and leaves isStatus and the button
                    // unchanged.
                    ToastUtils.show(succesBean.getMsg());
                }
            } else {
                if (succesBean.getCode() == 0) {
                    ToastUtil.showImageToas(JournalDetailsActivity.this, succesBean.getMsg());
                    ivHaveSubscribed.setImageResource(R.mipmap.icon_subscribed);
                    tvHaveSubscribed.setText(R.string.subscribed);
                    isStatus = true;
                } else {
                    ToastUtils.show(succesBean.getMsg());
                }
            }
            // Event code 1013 is posted after every subscribe or cancel result, whether or not the
            // code was zero.
            MessageEvent messageEvent = new MessageEvent(null, 1013);
            EventBus.getDefault().post(messageEvent);
        } else if (data instanceof CollectStatusBean) {
            CollectStatusBean collectStatusBean = (CollectStatusBean) data;
            // isData true means subscribed. It seeds isStatus, so the next tap on the button sends
            // the opposite request.
            isStatus = collectStatusBean.isData();
            if (collectStatusBean.isData()) {
                ivHaveSubscribed.setImageResource(R.mipmap.icon_subscribed);
                tvHaveSubscribed.setText(R.string.subscribed);
            } else {
                ivHaveSubscribed.setImageResource(R.mipmap.icon_have_subscribed);
                tvHaveSubscribed.setText(R.string.subscription);
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each of the three tab labels bolds and colors itself, dims the other two, and shows one
        // of three panes: linRelatedIntroduction, recycleview or mRecycleView.
        switch (view.getId()) {
            // Switches to mRecycleView without sending any request; pages are fetched only by
            // getLatestData.
            case R.id.latest_release:
                tvRelatedIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvYearIssue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLatestRelease.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRelatedIntroduction.setTextColor(getColor(R.color.color_666666));
                tvYearIssue.setTextColor(getColor(R.color.color_666666));
                mLatestRelease.setTextColor(getColor(R.color.color_4B639F));
                linRelatedIntroduction.setVisibility(View.GONE);
                recycleview.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_subscribed:
                // Without a stored token, the login screen opens and nothing is sent. With a
                // token, data1 must have loaded so that its id can fill the request.
                if (SpzUtils.getString("token").isEmpty()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                if (data1 == null) {
                    return;
                }
                map.clear();
                map.put("journalId", data1.getId());
                DotUtile.addUserUA(JournalDetailsActivity.this, "[APP]期刊订阅", journalId);
                // isStatus picks the request: when subscribed it sends the cancel call, otherwise
                // the subscribe call. Both answer with a SuccesBean, handled in success.
                if (isStatus) {
                    presenter.getpost("home/cancelSubscribeJournal", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                } else {
                    presenter.getpost("home/subscribeJournal", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                }
                break;
            case R.id.tv_related_introduction:
                DotUtile.addUserUA(JournalDetailsActivity.this, "[APP]期刊介绍", journalId);
                tvRelatedIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvYearIssue.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mLatestRelease.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRelatedIntroduction.setTextColor(getColor(R.color.color_4B639F));
                tvYearIssue.setTextColor(getColor(R.color.color_666666));
                mLatestRelease.setTextColor(getColor(R.color.color_666666));
                linRelatedIntroduction.setVisibility(View.VISIBLE);
                recycleview.setVisibility(View.GONE);
                mRecycleView.setVisibility(View.GONE);
                break;
            case R.id.tv_year_issue:
                tvRelatedIntroduction.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvYearIssue.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mLatestRelease.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvRelatedIntroduction.setTextColor(getColor(R.color.color_666666));
                tvYearIssue.setTextColor(getColor(R.color.color_4B639F));
                mLatestRelease.setTextColor(getColor(R.color.color_666666));
                linRelatedIntroduction.setVisibility(View.GONE);
                recycleview.setVisibility(View.VISIBLE);
                mRecycleView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 期刊信息
     */
    private void initMagazineInformation() {
        // Fills the header from data1. IF is shown only when it is present and not "0", and the
        // field line only for non-empty tags; otherwise those views keep their layout text.
        GlideUtils.loadRoundCircleImagethere(this, data1.getCover(), ivId);
        tvTitle.setText(data1.getFullName());
        tvSubtitle.setText(data1.getShortName());
        if (data1.getImportFactor() != null && !data1.getImportFactor().equals("0")) {
            tvIf.setText("IF：" + data1.getImportFactor());
        }
        if (data1.getTags() != null && data1.getTags().length() > 0) {
            tvField.setText("领域:" + data1.getTags());
        }
        //ISSNEISSN只展示取到的值
        if (data1.getIssn().isEmpty() && data1.getEissn().isEmpty()) {
            tvEIssn.setVisibility(View.GONE);
            tvIssn.setVisibility(View.GONE);
        } else {
            // ISSN and eISSN are read without a null check, so both must be non-null. An empty one
            // hides its view: for example, an empty ISSN with an eISSN present shows only the
            // eISSN line.
            if (data1.getIssn().isEmpty() || data1.getEissn().isEmpty()) {
                if (data1.getIssn().isEmpty()) {
                    tvEIssn.setText("eISSN：" + data1.getEissn());
                    tvIssn.setVisibility(View.GONE);
                } else {
                    tvIssn.setText("ISSN：" + data1.getIssn());
                    tvEIssn.setVisibility(View.GONE);
                }
            } else {
                if (!data1.getIssn().isEmpty() && !data1.getEissn().isEmpty()) {
                    tvIssn.setVisibility(View.VISIBLE);
                    tvEIssn.setVisibility(View.VISIBLE);
                    tvIssn.setText("ISSN：" + data1.getIssn());
                    tvEIssn.setText("eISSN：" + data1.getEissn());
                }
            }
        }
        //文献数量
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This block runs only on API 24 (N) and up, where Arrays.stream exists; on older
            // devices the count text is never set.
            if (data1.getYearsCount() != null) {
                // yearsCount holds space-separated year:count pairs, and the counts are summed.
                // For example, "2020:15 2021:20" gives 15 + 20 = 35. Each pair must contain a
                // colon followed by an integer.
                tvNum.setText("文献数量：" + Arrays.stream(data1.getYearsCount().split(" ")).mapToInt(str -> Integer.valueOf(str.split(":")[1])).sum());
            }
        }
    }

    /**
     * 相关介绍
     */
    private void initRelatedIntroduction() {
        // A missing or empty field shows "----". The JCR line instead shows a no-data text, and
        // when the area is present it joins area, first subject and second subject with bars.
        tvChineseTranslation.setText(data1.getFullCname() == null || data1.getFullCname().isEmpty() ? "----" : data1.getFullCname());
        if (data1.getJcrArea() == null || data1.getJcrArea().isEmpty()) {
            tvQ.setText("暂无数据");
        } else {
            tvQ.setText(data1.getJcrArea() + "  |  " + data1.getFirstSubject() + "  |  " + data1.getSecondSubject());
        }
        tvPost.setText(data1.getHitRate() == null || data1.getHitRate().isEmpty() ? "----" : data1.getHitRate());
        tvChinesePublication.setText(data1.getChinesePublishVol() == null || data1.getChinesePublishVol().isEmpty() ? "----" : data1.getChinesePublishVol());
        tvReviewCycle.setText(data1.getAuditCycle() == null || data1.getAuditCycle().isEmpty() ? "----" : data1.getAuditCycle());
    }

    /**
     * 折线图
     */

    private void initGraph() {
        // Turns on touch, drag, scaling on both axes and pinch zoom. It then builds the data set,
        // styles the axes and attaches the data in that order, because initChart reads the set
        // that initGraphData creates.
        lineChart = findViewById(R.id.lineChart);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.getDescription().setEnabled(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(false);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setScaleXEnabled(true);
        lineChart.setScaleYEnabled(true);
        lineChart.setPinchZoom(true);
        initGraphData();
        initChartBackground();
        initChart();
    }

    /**
     * Chart points and the years they stand for. They are fields so that the x-axis formatter can
     * map a point's index back to its year, and each initGraphData call appends to them.
     */
    List<Entry> list = new ArrayList<>();
    List<Integer> year = new ArrayList<>();

    /**
     * 初始化折线图数据
     */
    private void initGraphData() {
        // indexTrend is an object text of quoted years mapped to numbers. For example, {"2019":
        // 1.5, "2020": 2.1} has its first and last characters cut and its quotes removed, giving
        // 2019: 1.5, 2020: 2.1. Splitting at commas yields "2019: 1.5" and " 2020: 2.1".
        if (data1.getIndexTrend() != null && !data1.getIndexTrend().isEmpty()) {
            String data = data1.getIndexTrend();
            String s1 = StringEscapeUtils.unescapeJava(data);
            List<Float> integers = new ArrayList<>();
            List<String> strings = Arrays.asList(data.substring(1, s1.length() - 1).replace("\"", "").split(","));
            for (int i = 0; i < strings.size(); i++) {
                // The value starts two characters after the colon, skipping the colon and a space.
                // In " 2020: 2.1" the colon is at index 5, so 2.1 is read from index 7 to the end.
                Float aFloat = Float.valueOf(strings.get(i).substring(strings.get(i).indexOf(":") + 2, strings.get(i).length()));
                integers.add(aFloat);
            }
            for (int i = 0; i < strings.size(); i++) {
                // Only the first piece has no leading space, so later years start at index 1:
                // "2019" is cut from 0 to 4 and " 2020" from 1 to 5.
                if (i == 0) {
                    year.add(Integer.valueOf(strings.get(i).substring(0, strings.get(i).indexOf(":"))));
                } else {
                    year.add(Integer.valueOf(strings.get(i).substring(1, strings.get(i).indexOf(":"))));
                }
            }
            // Descending years are reversed together with their values so that the chart runs from
            // oldest to newest; for example, 2020, 2019 becomes 2019, 2020 and the values follow.
            if (year.get(0) > year.get(year.size() - 1)) {
                Collections.reverse(integers);
                Collections.reverse(year);
            }
            // The x value is the list position, not the year; the axis formatter turns position 1
            // back into 2020 in the example above.
            for (int i = 0; i < strings.size(); i++) {
                list.add(new Entry(i, integers.get(i)));
            }

            one = new LineDataSet(list, "指数曲线");

            one.setCircleColor(Color.parseColor("#FC493A"));
            one.setColor(Color.parseColor("#4B639F"));
            one.setDrawCircles(true);
            one.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            one.setDrawCircleHole(false);
        } else {
            // With no trend data, the whole chart block is hidden.
            linStraight.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化图表背景
     */
    private void initChartBackground() {
        // X labels sit at the bottom with white grid lines, and only the left y axis is drawn.
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // The value is cast to an index into year; a position outside the list gets
                // an empty label.
                int index = (int) value;
                if (index < 0 || index >= year.size()) {
                    return "";
                }
                // The pattern drops a trailing decimal part such as .0. A whole year like 2020
                // matches in full and comes back unchanged; text that does not match gives an
                // empty label.
                String strNum = String.valueOf(year.get(index));
                Pattern p = Pattern.compile("^(-?\\d*)(\\.?0*)$");
                Matcher m = p.matcher(strNum);
                if (m.find()) {
                    strNum = m.group(1);
                } else strNum = "";
                return strNum;
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        YAxis leftAxis = lineChart.getAxisLeft();
        rightAxis.setEnabled(false);
        leftAxis.setGridColor(Color.parseColor("#9C27B0"));
    }

    /**
     * 初始化折线图
     */
    private void initChart() {
        //LineChart的一个线
        LineData data1 = new LineData();
        //第一条线图
        data1.addDataSet(one);
        //把图标整个设置
        lineChart.setData(data1);
        // The local LineData called data1 shadows the field of the same name. invalidate redraws
        // the chart with the single set built by initGraphData.
        lineChart.invalidate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reopens the search dialog when JournalSearchActivity returns RESULT_OK. The dialog
        // exists by then, because in this code only its listener starts an activity with request
        // code 1.
        if (resultCode==RESULT_OK&&requestCode==1){
            journalSearchDialog.show();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, int position, LiteratureBean.DataBean dataBean, Object bean) {
        // The row is marked as clicked and redrawn at its position before the click is reported.
        // The document then opens, with its id passed as a string.
        dataBean.setClick(true);
        documentAdapter.refreshAdapter(position);
        DotUtile.requestRetrofit("1", dataBean.getId(), SpzUtils.getStringsUserId());
        Bundle bundle1 = new Bundle();
        bundle1.putString("id", String.valueOf(dataBean.getId()));
        IntentUtils.getIntents().Intent(this, LiteratureActivity.class, bundle1);
    }

    @Override
    public void onItemLongClick(BaseViewHolder viewHolder, int position, LiteratureBean.DataBean dataBean, Object bean) {

    }

    private void initRefresh() {
        // Pull-to-refresh is turned off and only load-more is used. The footer is closed at once
        // as a success, and the next page is requested through mHandler, so the footer does not
        // wait for the network reply.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(true);
                mHandler.sendEmptyMessage(1);
            }
        });
    }
}
