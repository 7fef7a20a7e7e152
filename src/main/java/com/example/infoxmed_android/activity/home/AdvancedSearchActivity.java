/*
 * Shows the results of an advanced literature search whose condition and optional date bounds
 * arrive in the launching intent, and lets the user re-sort, filter by text and date, page through
 * results and open a record. initView reads the intent extras and wires up the list and the
 * sort/filter bar. initData then builds the keyword string and posts the first page. Sort and
 * filter callbacks reset the page, set isFirst, rebuild mKeyWords and request page one again,
 * while onLoadMore posts the next page. Replies come back through the MyView callbacks success and
 * error, where isFirst decides whether a reply is treated as a fresh result or a further page.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteratureSearchAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.example.infoxmed_android.weight.HomeSearchSortView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AdvancedSearchActivity extends BaseActivity implements MyView, HomeSearchSortView.onListener, LiteratureSearchAdapter.onListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Page number sent with each request. It is 1 after any fresh search, raised by onLoadMore and
     * lowered again by error when a later page fails.
     */
    private int PAGE_NUM = 1;
    private int PAGE_COUNT = 20;
    private LiteratureSearchAdapter homeLiteratureAdapter;
    /**
     * Makes sure the "effective search" tracking event is sent only for the first record opened
     * while this activity lives.
     */
    private boolean isFirstClick = true;
    //条件筛选
    private HomeSearchSortView mHomeSearchSortview;
    /**
     * Holds only the page from the latest reply, because success reassigns it each time; it is not
     * the accumulated list.
     */
    private List<LiteratureBean.DataBean> data1 = new ArrayList<>();
    //是否首次加载
    private boolean isFirst = true;
    //排序
    private int sortType = 0;
    /**
     * Keyword string sent as "keywords". initEstimateTime rebuilds it from scratch before every
     * fresh search, and onLoadMore reuses it unchanged.
     */
    private StringBuilder mKeyWords;
    private String mContext;//搜索条件
    private String mFilterText;//关键词搜索条件
    /**
     * Date range chosen in the filter panel; a value of 0 means no range has been set.
     */
    private long startTimes;
    private long entTimes;
    /**
     * Date range passed in through the intent; 0 means it was absent.
     */
    private long seniorSearchStarTime;
    private long seniorSearchEndTime;
    /**
     * Overlap of the filter range and the intent range, filled by intersection.
     */
    private long ultimatelysStarTime;
    private long ultimatelysEndTime;
    private String timeType;
    private LinearLayout mNoDatalayout;
    private TextView mSearchCriteria;

    @Override
    public int intiLayout() {
        return R.layout.activity_advanced_search;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("高级搜索")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        //检索条件
        mContext = getIntent().getStringExtra("context");
        //获取时间检索条件
        timeType = getIntent().getStringExtra("strTime");
        // The intent range is read only when both extras exist. Otherwise both values stay 0,
        // which initEstimateTime treats as no range. Long.parseLong throws NumberFormatException
        // on non-numeric text.
        if (getIntent().getStringExtra("strat_tiem") != null && getIntent().getStringExtra("end_tiem") != null) {
            seniorSearchStarTime = Long.parseLong(getIntent().getStringExtra("strat_tiem"));
            seniorSearchEndTime = Long.parseLong(getIntent().getStringExtra("end_tiem"));
        }
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        mHomeSearchSortview = findViewById(R.id.home_search_sortview);
        mSearchCriteria = findViewById(R.id.searchCriteria);
        mNoDatalayout = findViewById(R.id.noDataLin);

        mSearchCriteria.setText(getIntent().getStringExtra("condition"));

        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(1, this.getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this, 10));
        mHomeSearchSortview.setisshow();
        mHomeSearchSortview.setActivity(this);
        mHomeSearchSortview.setListener(this);

        homeLiteratureAdapter = new LiteratureSearchAdapter(this, data1, mContext);

        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setServiceSearch();
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setAdapter(homeLiteratureAdapter);
        mCustomRecyclerView.setItemDecoration(1, this.getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this, 10));


    }

    @Override
    public void initData() {
        //添加埋点
        DotUtile.addUserUA(this, "[APP]文献搜索");
        //初始化
        replacement();
        // This must run before requestData, since requestData sends whatever mKeyWords holds.
        initEstimateTime();
        requestData();
        homeLiteratureAdapter.setListener(this);
    }

    @Override
    public void success(Object o) {
        if (o instanceof LiteratureBean) {
            data1 = ((LiteratureBean) o).getData();
            // On a fresh search, the reply either replaces the adapter data or shows the empty
            // view. Later replies are load-more pages: the loading indicator is stopped and the
            // page goes to updateList.
            if (isFirst) {
                if (data1 != null && data1.size() > 0) {
                    mCustomRecyclerView.showRecyclerView();
                    mNoDatalayout.setVisibility(View.GONE);
                    homeLiteratureAdapter.setData1(data1);
                    // The total count comes from the first item's totalHits and is formatted by
                    // qianweifenge, so "12345" is shown as "12,345".
                    mHomeSearchSortview.setSearchNum((AdvancedSearchActivity.qianweifenge(Double.parseDouble(data1.get(0).getTotalHits()))));
                } else {
                    mCustomRecyclerView.showEmptyView();
                    mHomeSearchSortview.setclearAwayNum();
                }
                isFirst = false;
            } else {
                mCustomRecyclerView.finishLoadMore();
                homeLiteratureAdapter.updateList(data1);
                if (data1 != null && data1.size() > 0) {
                    mHomeSearchSortview.setSearchNum(qianweifenge(Double.parseDouble(data1.get(0).getTotalHits())));
                }
            }
        }
    }

    //初始化页码
    private void replacement() {
        PAGE_NUM = 1;
    }


    //初始化时间
    private void initEstimateTime() {
        mKeyWords = new StringBuilder();
        // The keyword string is built as an optional date clause, then the filter text, then the
        // search condition. When both ranges are set, their overlap is used with AND; for example,
        // a filter range of 100–500 and an intent range of 200–800 give 200–500.
        if (startTimes != 0 && entTimes != 0 && seniorSearchStarTime != 0 && seniorSearchEndTime != 0) {
            intersection();
            mKeyWords.append("@@AND$$" + "doc_publish_time" + "$$" + DateUtils.times2(String.valueOf(ultimatelysStarTime)) + "$$" + DateUtils.times2(String.valueOf(ultimatelysEndTime)));
        } else if (startTimes != 0 && entTimes != 0) {
            mKeyWords.append("@@AND$$" + "doc_publish_time" + "$$" + DateUtils.times2(String.valueOf(startTimes)) + "$$" + DateUtils.times2(String.valueOf(entTimes)));
        } else if (seniorSearchStarTime != 0 && seniorSearchEndTime != 0) {
            if (timeType != null && "AND".equals(timeType)) {
                mKeyWords.append("@@AND$$" + "doc_publish_time" + "$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            } else if (timeType != null && "OR".equals(timeType)) {
                mKeyWords.append("@@OR$$" + "doc_publish_time" + "$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            } else if (timeType != null && "NOT".equals(timeType)) {
                mKeyWords.append("@@NOT$$" + "doc_publish_time" + "$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            }
        }
        if (mFilterText != null && !mFilterText.isEmpty()) {
            mKeyWords.append(mFilterText);
        }
        mKeyWords.append(mContext);
    }

    //取两个时间的交集
    private void intersection() {
        // The overlap takes the later of the two starts and the earlier of the two ends.
        ultimatelysStarTime = startTimes > seniorSearchStarTime ? startTimes : seniorSearchStarTime;
        ultimatelysEndTime = seniorSearchEndTime <= entTimes ? seniorSearchEndTime : entTimes;
    }

    //文献搜索结果数量
    public static String qianweifenge(double num) {
        DecimalFormat df;
        // The pattern groups digits by thousands and shows no decimals, so 1234567.6 becomes
        // "1,234,568".
        df = new DecimalFormat("#,##0"); // 千位分隔格式
        return df.format(num);

    }

    @Override
    public void error(String msg) {
        // Only a failed load-more rolls the page number back, so the next onLoadMore asks for the
        // same page again. A failed fresh search just shows the message.
        if (!isFirst) {
            mCustomRecyclerView.finishLoadMore();
            if (PAGE_NUM > 1) {
                PAGE_NUM--;
            }
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void revampOnclike(View view) {
        finish();

    }

    //综合查询
    @Override
    public void OnListener(int type) {
        //初始化页码
        replacement();
        isFirst = true;
        //拼接参数
        initEstimateTime();
        // Sort type 5 is sent as order 0; every other type is sent unchanged.
        if (type == 5) {
            sortType = 0;
        } else {
            sortType = type;
        }
        requestData();
    }

    //条件筛选
    @Override
    public void OnListenerScreen(String text, long timeStart, long timeEnd) {
        //初始化页码
        replacement();
        isFirst = true;
        //条件筛选
        if (text != null && !text.isEmpty() || timeStart != 0 && timeStart != 0) {
            // A non-empty text or a start time replaces the stored filter text and both times.
            // Otherwise only the text is cleared, so a date range from an earlier filter remains
            // in the keywords.
            mFilterText = text;
            entTimes = timeEnd;
            startTimes = timeStart;
        } else {
            mFilterText = "";
        }
        //拼接书写时间
        initEstimateTime();
        requestData();
    }

    @Override
    public void OnListener(int postion, LiteratureBean.DataBean string) {
        // Nothing happens when the user is not logged in.
        if (isLogin()) {
            //防止快速点击
            if (NoDoubleClick.check(500)) {
                return;
            }
            if (isFirstClick) {
                isFirstClick = false;
                //添加埋点
                DotUtile.addUserUA(this, "[APP]文献搜索有效");
            }
            // Only the record id is passed to the detail page.
            Bundle bundle = new Bundle();
            //文献id
            bundle.putString("id", String.valueOf(string.getId()));
            //跳转文献详情页
            IntentUtils.getIntents().Intent(AdvancedSearchActivity.this, LiteratureActivity.class, bundle);
        }
    }

    public void requestData() {
        // A fresh search always asks for page 1 with PAGE_COUNT results, so a previous load-more
        // position is discarded. The map is cleared so that no earlier entries are serialised into
        // the JSON body.
        PAGE_NUM = 1;
        map.clear();
        map.put("keywords", mKeyWords.toString());
        map.put("order", sortType);
        map.put("pageNum", PAGE_NUM);
        map.put("pageSize", PAGE_COUNT);
        presenter.getpost("home/advancedSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);

    }

    //加载更多
    @Override
    public void onLoadMore() {
        // The page is raised before sending, and the keywords and order stay those of the last
        // fresh search. If this request fails, error lowers PAGE_NUM again.
        PAGE_NUM++;
        map.clear();
        map.put("keywords", mKeyWords.toString());
        map.put("order", sortType);
        map.put("pageNum", PAGE_NUM);
        map.put("pageSize", PAGE_COUNT);
        presenter.getpost("home/advancedSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);

    }
}
