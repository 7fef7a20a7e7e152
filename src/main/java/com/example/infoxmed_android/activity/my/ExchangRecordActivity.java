/*
 * Shows the user's points-exchange history in one request and links to the points rules page.
 * initData posts page 1 with 30 rows to sign/getExchangeList, and success sets an adapter only
 * when the response carries at least one row; otherwise the list stays without an adapter and
 * mNoDataLin keeps its layout visibility. The header total comes from the locally stored
 * signScore, not from the response.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExchangRecordAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.ExchangRecordBean;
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
 * 兑换记录
 */
public class ExchangRecordActivity extends BaseActivity implements View.OnClickListener, MyView {

    private ImageView mIvBack;
    private TextView mTvRule;
    private RecyclerView mRecycle;
    private LinearLayout mNoDataLin;

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    /**
     * Only page 1 is ever requested, so at most pageSize rows are shown; there is no scroll paging
     * here.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private TextView mTvPoints;

    @Override
    public int intiLayout() {
        return R.layout.activity_exchang_record;
    }

    @Override
    public void initData() {
        // Gson serializes the map to {"pageNum":1,"pageSize":30} as the request body.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("sign/getExchangeList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), ExchangRecordBean.class);
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRule = (TextView) findViewById(R.id.tv_rule);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mTvPoints = (TextView) findViewById(R.id.tv_points);
        mNoDataLin = (LinearLayout) findViewById(R.id.noDataLin);
        mTvRule.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // Reads the cached signScore, defaulting to 0, so it shows "0 >" until that value has been
        // stored.
        mTvPoints.setText(SpzUtils.getInt("signScore", 0) + " >");
        mRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(LinearLayout.VERTICAL, getColor(R.color.color_E8E8E8),
                DensityUtil.dip2px(this, 1));
        mRecycle.addItemDecoration(itemDecorationPowerful);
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
                // Opens the shared web screen with LinkWeb.integral as its "url" extra.
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle_);
                break;
        }
    }

    @Override
    public void success(Object result) {
        if (result instanceof ExchangRecordBean) {
            ExchangRecordBean exchangRecordBean = (ExchangRecordBean) result;
            List<ExchangRecordBean.DataBean> list = exchangRecordBean.getData();
            // A null or empty list leaves mNoDataLin visible; a non-empty one gets a fresh adapter
            // and hides it.
            if (list != null && list.size() > 0) {
                ExchangRecordAdapter exchangRecordAdapter = new ExchangRecordAdapter(this, list);
                mRecycle.setAdapter(exchangRecordAdapter);
                mNoDataLin.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void error(String error) {

    }
}
