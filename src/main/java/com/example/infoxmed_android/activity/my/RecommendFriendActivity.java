/*
 * Two-tab screen: one tab lists news items page by page from "newsFda/getNewsList" inside a
 * SmartRefreshLayout that only loads more, and the other lists topics from "newsFda/getMenuList".
 * initData asks for page 1, and when a non-empty first page arrives, success fills the news
 * adapter and only then requests the topics with the same body. Pulling up to load more posts a
 * message to mHandler, which after 500 ms raises pageNum and requests the next page, whose items
 * are appended. Tapping a tab header restyles both headers and swaps which list is visible.
 */
package com.example.infoxmed_android.activity.my;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteraTureTypeAdapter;
import com.example.infoxmed_android.adapter.TopicsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NewsListByCategoryIdBean;
import com.example.infoxmed_android.bean.TopicsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RecommendFriendActivity extends BaseActivity implements View.OnClickListener, MyView {

    private ImageView mTitleLeftIco;
    private TextView mTvFadUpdate;
    private TextView mTopicsAll;
    private RecyclerView mRecycle;
    private SmartRefreshLayout mSmarrefresh;
    private RecyclerView mRecycleTopics;
    private LiteraTureTypeAdapter literaTureTypeAdapter;
    private TopicsAdapter topicsAdapter;
    /**
     * Both lists are null when handed to the adapters in initView; received data later reaches the
     * adapters through setData1 or addData1.
     */
    private List<NewsListByCategoryIdBean.DataBean> data2;
    private List<TopicsBean.DataBean> data1;

    @Override
    public int intiLayout() {
        return R.layout.activity_recommend_friend;
    }

    /**
     * Page counter starting at 1; only the load-more handler raises it, with 20 items asked per
     * request.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Shared request body holding pageNum and pageSize; it is also sent unchanged as the
     * getMenuList body.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Toggled by the TopicsAdapter callback and passed back to the adapter through setIszh on
     * every change.
     */
    private boolean isZh = false;

    @Override
    public void initData() {

        // First request body: {"pageNum":1,"pageSize":20}.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody mbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("newsFda/getNewsList", mbody, NewsListByCategoryIdBean.class);
    }

    @Override
    public void initView() {
        mTitleLeftIco = (ImageView) findViewById(R.id.title_leftIco);
        mTvFadUpdate = (TextView) findViewById(R.id.tv_fad_update);
        mTopicsAll = (TextView) findViewById(R.id.topics_all);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mSmarrefresh = (SmartRefreshLayout) findViewById(R.id.smarrefresh);
        mRecycleTopics = (RecyclerView) findViewById(R.id.recycle_topics);
        mTitleLeftIco.setOnClickListener(this);
        mTvFadUpdate.setOnClickListener(this);
        mTopicsAll.setOnClickListener(this);
        // The topics list gets a vertical layout and the custom divider; the news list below is
        // set up the same way.
        mRecycleTopics.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecycleTopics.addItemDecoration(mDividerItemDecoration);
        literaTureTypeAdapter = new LiteraTureTypeAdapter(this, data2);
        mRecycle.setAdapter(literaTureTypeAdapter);

        mRecycle.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration mDividerItemDecoration1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration1.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecycle.addItemDecoration(mDividerItemDecoration1);
        initRefresh();
        topicsAdapter = new TopicsAdapter(this, data1, isZh);
        mRecycleTopics.setAdapter(topicsAdapter);
        // Each callback from the adapter flips isZh, so two callbacks restore the starting value
        // false.
        topicsAdapter.setListener(new TopicsAdapter.onListener() {
            @Override
            public void OnListener() {
                if (isZh) {
                    isZh = false;
                    topicsAdapter.setIszh(isZh);
                } else {
                    isZh = true;
                    topicsAdapter.setIszh(isZh);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.topics_all:
                // The chosen header gets color_4B639F, bold text and elevation 8, while the other
                // gets color_666666, normal text and 0; the refresh layout and the topics list are
                // swapped so only the chosen tab's list is visible.
                mTvFadUpdate.setTextColor(getColor(R.color.color_666666));
                mTopicsAll.setTextColor(getColor(R.color.color_4B639F));
                mTvFadUpdate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTopicsAll.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvFadUpdate.setElevation(0);
                mTopicsAll.setElevation(8);
                mSmarrefresh.setVisibility(View.GONE);
                mRecycleTopics.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_fad_update:
                mTvFadUpdate.setTextColor(getColor(R.color.color_4B639F));
                mTopicsAll.setTextColor(getColor(R.color.color_666666));
                mTvFadUpdate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTopicsAll.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTvFadUpdate.setElevation(8);
                mTopicsAll.setElevation(0);
                mSmarrefresh.setVisibility(View.VISIBLE);
                mRecycleTopics.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Set true by the first load-more and never reset, so from then on every news response is
     * appended rather than replacing the list.
     */
    private boolean ishLoadMore = false;

    @Override
    public void success(Object t) {
        if (t instanceof NewsListByCategoryIdBean) {
            NewsListByCategoryIdBean newsListByCategoryIdBean = (NewsListByCategoryIdBean) t;
            // A null or empty page changes nothing: the adapter keeps its items and no topics
            // request is made.
            if (newsListByCategoryIdBean.getData() != null && newsListByCategoryIdBean.getData().size() > 0) {
                data2 = newsListByCategoryIdBean.getData();
                if (ishLoadMore) {
                    // Example: when page 2 arrives, its items are added after the 20 items of page
                    // 1.
                    literaTureTypeAdapter.addData1(newsListByCategoryIdBean.getData());
                } else {
                    literaTureTypeAdapter.setData1(newsListByCategoryIdBean.getData());
                    // Topics are fetched only after a non-empty first page, using the map that
                    // still holds {"pageNum":1,"pageSize":20}.
                    presenter.getpost("newsFda/getMenuList",
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    String.valueOf(new JSONObject(map))), TopicsBean.class);
                }
            }
        } else if (t instanceof TopicsBean) {
            TopicsBean topicsBean = (TopicsBean) t;
            // A non-empty topic list replaces the adapter data as a whole; an empty reply keeps
            // what was shown.
            if (topicsBean.getData() != null && topicsBean.getData().size() > 0) {
                data1 = topicsBean.getData();
                topicsAdapter.setData1(data1);
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    /**
     * 初始化smartRefreshLayout
     */
    private void initRefresh() {
        //禁止下拉刷新
        mSmarrefresh.setEnableRefresh(false);
        mSmarrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load is deferred 500 ms through mHandler rather than issued here; what = 1
                // is the only code the handler acts on.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 500);
            }
        });
    }

    /**
     * 主线程
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // Marks later news responses as appends before the request is sent, so the
                    // reply is added to the list.
                    ishLoadMore = true;
                    pageNum++;
                    // The load-more indicator is finished as successful right away, before the
                    // next page's reply arrives.
                    mSmarrefresh.finishLoadMore(true);
                    // Clearing and refilling leaves only the two paging keys, e.g.
                    // {"pageNum":2,"pageSize":20} on the first load-more.
                    map.clear();
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("newsFda/getNewsList",
                            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    String.valueOf(new JSONObject(map))), NewsListByCategoryIdBean.class);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });
}
