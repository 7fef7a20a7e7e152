/*
 * Shows the AI area: a banner of category 6 images at the top and a paged list of home/search
 * literature results for the fixed keyword "ChatGPT". Requests run in a chain over one shared map.
 * initData asks for the banner, and the banner's success or error callback clears the map and asks
 * for page 1. A pull-up load-more sends a message to mHandler, which raises pageNum and requests
 * the next page of 20. Tapping a banner opens its Android link, and tapping a row opens
 * LiteratureActivity for that item.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.home.AIPrefectureAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.BannerBean;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AIPrefectureActivity extends BaseActivity implements MyView, OnBannerListener, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean> {
    private Banner banner;
    /**
     * Kept so that a banner click can look up the entry at the clicked position.
     */
    private BannerBean bannerBean;
    private List<BannerBean.DataBean> bannerBeanData;
    private RecyclerView mRecycleView;
    private boolean isFirst = false;
    private AIPrefectureAdapter aiPrefectureAdapter;



    //分页加载
    private int pageNum = 1;
    /**
     * Each literature request, including every load-more, asks for 20 rows.
     */
    private int pageSize = 20;

    private RefreshLayout mRefreshLayout;
    //请求
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view, so banner replies and literature replies both arrive
     * in success and are told apart by their type.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_aisearch;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("AI专区")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        banner = (Banner) findViewById(R.id.banner);
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so only load-more at the bottom is active; initRefresh
        // wires it up.
        mRefreshLayout.setEnableRefresh(false);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Separates the rows with a color_F5F7FB gap of 10dp, converted to pixels for the screen's
        // density.
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(LinearLayout.VERTICAL, getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this, 10));
        mRecycleView.addItemDecoration(itemDecorationPowerful);
    }

    @Override
    public void initData() {
        // The banner request must finish first, because the first literature page is only
        // requested from its success or error callback.
        map.put("category", 6);
        // Gson turns the map into {"category":6}.
        presenter.getpost("system/getBannerList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), BannerBean.class);

        // The adapter starts with null data and is attached right away, before any reply arrives,
        // so the pages from success have an adapter to fill.
        aiPrefectureAdapter = new AIPrefectureAdapter(AIPrefectureActivity.this, R.layout.item_homeliterature, null);
        aiPrefectureAdapter.setOnItemClickListener(this);
        mRecycleView.setAdapter(aiPrefectureAdapter);

        initRefresh();
    }

    @Override
    public void success(Object obj) {
        if (obj instanceof BannerBean) {
            bannerBean = (BannerBean) obj;
            bannerBeanData = bannerBean.getData();
            List<String> list = new ArrayList<>();
            // The URLs are collected in the same order as bannerBeanData, so a banner position is
            // also an index into the data that OnBannerClick reads.
            for (int i = 0; i < bannerBeanData.size(); i++) {
                list.add(bannerBeanData.get(i).getPic());
            }
            useBanner(list);
            // Clearing removes "category", which tells error that the banner step is over, so
            // later failures do not start another page 1 request.
            map.clear();
            map.put("keywords", "ChatGPT");
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            // pageNum is still 1 here unless a load-more has already run.
            presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureBean.class);
        } else if (obj instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) obj;
            if (isFirst ) {
                aiPrefectureAdapter.refreshAdapter(literatureBean.getData(), true);
                isFirst = false;
            } else {
                aiPrefectureAdapter.refreshAdapter(literatureBean.getData(), false);
            }
        }
    }

    @Override
    public void error(String msg) {
        // "category" is still in the map only while the banner request is pending.
        if (map.containsKey("category")) {
            // The banner failed, so the list still loads page 1, just without a banner. The map is
            // rebuilt the same way as in success, which also removes "category".
            map.clear();
            map.put("keywords", "ChatGPT");
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureBean.class);
        }
    }

    /**
     * Loads each URL through Glide with 30-pixel rounded corners. addBannerLifecycleObserver ties
     * the banner to this activity's lifecycle, and CircleIndicator draws the page dots.
     */
    public void useBanner(List<String> edx) {
        banner.setAdapter(new BannerImageAdapter<String>(edx) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))//圆角设置
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));
        banner.setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The banner only gets an adapter after a banner success, so bannerBean is already set
        // when a click arrives. position indexes its data in the same order as the URLs.
        JumpUtil.mNewJump(this, bannerBean.getData().get(position).getAndroidUrl());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the banner's looping while the screen is paused.
        banner.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner once the activity itself has been destroyed.
        banner.destroy();
    }

    @Override
    public void onItemClick(BaseViewHolder<LiteratureBean.DataBean> holder, int position, LiteratureBean.DataBean item, Object data) {
        // Marks the item as clicked and rebinds only that row, so the adapter can show the new
        // state.
        item.setClick(true);
        aiPrefectureAdapter.notifyItemChanged(position);
        // 传入
        Bundle bundle = new Bundle();
        // The item id is passed as a string under "id".
        bundle.putString("id", String.valueOf(item.getId()));
        IntentUtils.getIntents().Intent(AIPrefectureActivity.this, LiteratureActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder<LiteratureBean.DataBean> holder, int position, LiteratureBean.DataBean item, Object data) {

    }

    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more goes through mHandler with message 1. The handler is created while the
                // activity is built on the main thread, so the request is made on that thread.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The first load-more moves from page 1 to page 2, the next one to page 3, and
                    // so on.
                    pageNum = pageNum + 1;
                    // The loading indicator is ended at once, before the next page has arrived.
                    mRefreshLayout.finishLoadMore(true);
                    // Clearing first drops any key left over from an earlier request.
                    map.clear();
                    // This keyword matches the first page, so later pages continue the same search.
                    map.put("keywords", "ChatGPT");
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), LiteratureBean.class);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });
}
