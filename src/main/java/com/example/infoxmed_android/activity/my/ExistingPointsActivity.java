/*
 * Shows the user's sign-in points record with paging that loads more when scrolling stops on the
 * last row. initData requests the first page of 10 from sign/getSignRecord, sets up the list and
 * attaches the scroll listener; each later page is requested through getData with pageNum
 * advanced. isFirst decides whether a response creates the adapter or appends through setData1,
 * isLoad stops further requests once a page comes back empty, and error steps pageNum back so the
 * same page is asked for again on the next scroll to the end.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExistingPointsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.ExchangeListBean;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 当前积分
 */
public class ExistingPointsActivity extends BaseActivity implements View.OnClickListener, MyView {
    private TextView mTvRule;
    private RecyclerView mRecycle;
    private LinearLayout mNoDataLin;
    private ImageView mIvBack;

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView mTvPoints;
    private ExistingPointsAdapter existingPointsAdapter;

    private LinearLayoutManager linearLayoutManager;
    /**
     * Updated on every scroll callback so the idle check compares against the latest last-visible
     * position.
     */
    private int lastVisibleItem;

    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * True until the first end-of-list scroll, so only the first response builds the adapter.
     */
    private boolean isFirst = true;
    /**
     * Cleared once a response holds no rows; after that, reaching the end changes nothing.
     */
    private boolean isLoad = true;

    @Override
    public int intiLayout() {
        return R.layout.activity_existing_points;
    }

    @Override
    public void initData() {
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("sign/getSignRecord", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), ExchangeListBean.class);
        // Uses mRecycle, so initView must already have assigned it before initData runs.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycle.setLayoutManager(linearLayoutManager);
        /**
         * 分割线
         */
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(LinearLayout.VERTICAL, getColor(R.color.color_E8E8E8),
                DensityUtil.dip2px(this, 1));
        mRecycle.addItemDecoration(itemDecorationPowerful);
        initLoad();

    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRule = (TextView) findViewById(R.id.tv_rule);
        mTvPoints = (TextView) findViewById(R.id.tv_points);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mNoDataLin = (LinearLayout) findViewById(R.id.noDataLin);

        mTvRule.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mTvPoints.setText(SpzUtils.getInt("signScore", 0) + " >");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                Bundle bundle_ = new Bundle();
                bundle_.putString("url", LinkWeb.integral);
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle_);
                break;
        }
    }

    @Override
    public void success(Object result) {
        if (result instanceof ExchangeListBean) {
            ExchangeListBean exchangeListBean = (ExchangeListBean) result;
            if (exchangeListBean.getData() != null && exchangeListBean.getData().size() > 0) {
                // The first response creates the adapter and hides the empty view; later pages are
                // handed to setData1 on the existing adapter.
                if (isFirst) {
                    List<ExchangeListBean.DataBean> list = exchangeListBean.getData();
                    existingPointsAdapter = new ExistingPointsAdapter(this, list);
                    mRecycle.setAdapter(existingPointsAdapter);
                    mNoDataLin.setVisibility(View.GONE);
                } else {
                    existingPointsAdapter.setData1(exchangeListBean.getData());
                }
            } else {
                // An empty or null page marks the end; if it is the very first page, no adapter is
                // created and mNoDataLin stays as laid out.
                isLoad = false;
            }
        }
    }


    private void initLoad() {
        //加载更多监听
        mRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Example: page 1 returns 10 rows, scrolling stops with row 9 last visible, 9 + 1
                // == 10, so isFirst turns false and, while isLoad holds, pageNum becomes 2 and
                // page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisibleItem + 1 == existingPointsAdapter.getItemCount()) {
                    //加载更多功能的代码
                    isFirst = false;
                    if (isLoad) {
                        pageNum++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void getData() {
        // Rebuilds the body from the current pageNum so each request carries the page just
        // advanced to.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("sign/getSignRecord", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), ExchangeListBean.class);
    }

    @Override
    public void error(String error) {
        // Undoes the increment for a failed later page, so the next scroll to the end requests
        // that page again; page 1 is never lowered below 1.
        if (pageNum > 1) {
            pageNum--;
        }
    }
}
