/*
 * Shows a points-redemption screen with the user's current points read from local storage, a
 * banner of images from the server and a list of redeemable products. initData sends the banner
 * request, and the product-list request is sent only from success once the banner reply arrives,
 * so the two loads run in that order. Tapping a product opens a details screen for a result, and
 * when it returns the points figure is read again. Two rows open the exchange-record and
 * existing-points screens.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.RvRedemptionListAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.BannerBean;
import com.example.infoxmed_android.bean.ProductListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedeemActivity extends BaseActivity implements View.OnClickListener,MyView, OnBannerListener {
    private LinearLayout mLinExistingPoints,mLinExchangRecord;
    private RecyclerView mRvRedemptionList;
    private TextView mTvNumber;
    private Banner mBanner;
    /**
     * Kept after the banner reply so OnBannerClick can look up the link of the tapped item by its
     * index.
     */
    private BannerBean bannerBean;
    /**
     * Request payload shared by both requests: initData sets category to 5, and the product-list
     * request serializes the same map again, so both bodies are {"category":5}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The presenter is given this activity as its view, so every reply comes back through success
     * or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    @Override
    public void error(String errorMessage) {

    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("积分兑换")
                .setLeftIco(R.drawable.icon_back)//设置返回按钮
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mBanner = findViewById(R.id.banner);
        mTvNumber = findViewById(R.id.tv_number);
        mLinExistingPoints = findViewById(R.id.lin_existing_points);
        mLinExchangRecord = findViewById(R.id.lin_exchang_record);
        mRvRedemptionList = findViewById(R.id.rv_redemption_list);
        // Vertical, non-reversed list, with a divider drawn from custom_divider between rows.
        mRvRedemptionList.setLayoutManager(new LinearLayoutManager(RedeemActivity.this, RecyclerView.VERTICAL, false));
        //分割线
        DividerItemDecoration divider = new DividerItemDecoration(RedeemActivity.this, DividerItemDecoration.VERTICAL);
        //设置divider绘制的图片资源drawable
        divider.setDrawable(ContextCompat.getDrawable(RedeemActivity.this, R.drawable.custom_divider));
        //添加分割线
        mRvRedemptionList.addItemDecoration(divider);
        mLinExchangRecord.setOnClickListener(this);
        mLinExistingPoints.setOnClickListener(this);
        // Points come from the locally stored "signScore" value, defaulting to 0, and show as for
        // example "120 >".
        mTvNumber.setText(SpzUtils.getInt("signScore",0)+" >");
    }

    @Override
    public void initData() {
        map.put("category",5);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // The reply is parsed as BannerBean and delivered to success, which then starts the
        // product-list load.
        presenter.getpost("system/getBannerList", body, BannerBean.class);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_redeem;
    }

    @Override
    public void onClick(View view) {
        // Both rows open their screen with no extras.
        switch (view.getId()) {
            case R.id.lin_exchang_record:
                IntentUtils.getIntents().Intent(RedeemActivity.this, ExchangRecordActivity.class, null);
                break;
            case R.id.lin_existing_points:
                IntentUtils.getIntents().Intent(RedeemActivity.this, ExistingPointsActivity.class, null);
                break;
        }
    }

    @Override
    public void success(Object data) {
        // Replies are told apart by their bean type, so one success method handles both requests.
        if (data instanceof BannerBean) {
            bannerBean = (BannerBean) data;
            // A null or empty banner list hides the banner, but the product-list request below is
            // still sent in both cases.
            if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                mBanner.setVisibility(View.VISIBLE);
                List<String> list = new ArrayList<>();
                // Picture URLs are collected in server order, so banner position pos matches index
                // pos in bannerBean's data, which OnBannerClick relies on.
                for (int i = 0; i < bannerBean.getData().size(); i++) {
                    list.add(bannerBean.getData().get(i).getPic());
                }
                useBanner(list);
            } else {
                mBanner.setVisibility(View.GONE);
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
            presenter.getpost("sign/getProductList", body, ProductListBean.class);
        } else if (data instanceof ProductListBean) {
            // The raw list goes to the adapter, and the click handler reads the same list by
            // position.
            List productList = ((ProductListBean) data).getData();
            RvRedemptionListAdapter adapter = new RvRedemptionListAdapter(RedeemActivity.this, productList);
            mRvRedemptionList.setAdapter(adapter);
            adapter.setListener(new RvRedemptionListAdapter.onListener() {
                @Override
                public void OnListener(int pos) {
                    Bundle bundle = new Bundle();
                    // The item is cast to Serializable to fit in the bundle under the key "data".
                    bundle.putSerializable("data", (Serializable) productList.get(pos));
                    // Request code 1 is the one onActivityResult checks before refreshing the
                    // points.
                    startActivityForResult(PointsDetailsActivity.class, bundle, 1);
                }
            });
        }
    }

    public void useBanner(List<String> images) {
        // Each image URL is bound by Glide with a 30-pixel corner radius, the banner is tied to
        // this activity's lifecycle, and a circle indicator is shown.
        mBanner.setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
        mBanner.setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(Object data, int pos) {
        // The item at the tapped position supplies its Android link to JumpUtil.
        JumpUtil.mNewJump(RedeemActivity.this, bannerBean.getData().get(pos).getAndroidUrl());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The points are re-read only when the details screen returns RESULT_OK for request code 1
        // with a non-null intent.
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                if (data != null){
                    mTvNumber.setText(SpzUtils.getInt("signScore",0)+" >");
                }
            }
        }
    }
}
