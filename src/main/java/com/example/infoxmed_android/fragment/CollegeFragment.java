/*
 * Loads the college page as a strict chain of requests, where each one starts only when the
 * previous result arrives. The order is banner list, custom menu, short videos, daily
 * recommendation, top-ten videos, then recent updates. Each result is stored in one shared
 * CollegeBean, and the adapter receives it again only after the final step. Pull-to-refresh posts
 * a Handler message that restarts the chain from the banner request. A single map is reused as the
 * request body, so later steps clear it before adding their own keys.
 */
package com.example.infoxmed_android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.CollegeSearchActivity;
import com.example.infoxmed_android.adapter.college.CollegeAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.BannerBean;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.bean.RemmendBean;
import com.example.infoxmed_android.bean.ShortVideoListBean;
import com.example.infoxmed_android.bean.VideoTopBean;
import com.example.infoxmed_android.bean.college.CollegeBean;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 学院
 */
public class CollegeFragment extends BasesFragment implements MyView, CustomRefreshRecyclerView.OnRefreshListener {
    /**
     * Shared request-body map; leftover pageNum and pageSize keys would leak into the next body
     * unless it is cleared first.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private CollegeBean collegeBean;
    private CollegeAdapter collegeAdapter;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The
     * message code sent by onRefresh is never inspected.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops the refresh indicator at once, before the new data has arrived.
            mCustomRecyclerView.finishRefresh();
            // Clearing drops pageNum and pageSize left by earlier steps, so the banner body is
            // exactly {"category":1}.
            map.clear();
            map.put("category", 1);
            presenter.getpost("system/getBannerList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), BannerBean.class);
        }
    };

    @Override
    public void initViews(View view) {
        LinearLayout search = (LinearLayout) view.findViewById(R.id.search);
        mCustomRecyclerView = (CustomRefreshRecyclerView) view.findViewById(R.id.customRecyclerView);
        // Load-more is disabled, since every request asks for a fixed first page.
        mCustomRecyclerView.setLoadMoreEnabled(false);
        mCustomRecyclerView.setOnRefreshListener(this);
        mCustomRecyclerView.showRecyclerView();

        // The adapter holds this same instance, so the setters called in success fill the object
        // it already displays.
        collegeBean = new CollegeBean();
        collegeAdapter = new CollegeAdapter(getActivity(),collegeBean);
        mCustomRecyclerView.setAdapter(collegeAdapter);

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtile.addUserUA(getActivity(),getResources().getString(R.string.ua_College_search_page));
                startActivity(CollegeSearchActivity.class);
            }
        });
    }

    @Override
    public void loadData() {
        // The map is not cleared here; this relies on the map still being empty on the first load.
        map.put("category", 1);
        presenter.getpost("system/getBannerList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), BannerBean.class);
    }

    @Override
    public void success(Object data) {
        // Dispatches on the result type to decide which request in the chain comes next.
        if (data instanceof BannerBean) {
            BannerBean bannerB = (BannerBean) data;
            collegeBean.setBannerBean(bannerB);
            // The menu step goes through OkHttpUtil rather than the presenter, so its result
            // reaches the onSuccess callback below and not this method.
            getCommon();
        } else if (data instanceof ShortVideoListBean) {
            ShortVideoListBean svBean = (ShortVideoListBean) data;
            collegeBean.setShortVideoListBean(svBean);
            // Sends an empty string as the JSON body.
            presenter.getpost("college/video/recommendEveryday", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""), RemmendBean.class);
        } else if (data instanceof RemmendBean) {
            RemmendBean recommend = (RemmendBean) data;
            collegeBean.setRemmendBean(recommend);
            presenter.getpost("college/video/videoTop10", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ""), VideoTopBean.class);
        } else if (data instanceof VideoTopBean) {
            VideoTopBean vBean = (VideoTopBean) data;
            collegeBean.setVideoTopBean(vBean);
            map.clear();
            map.put("pageNum", 1);
            map.put("pageSize", 3);
            // Builds this body with JSONObject, so pageNum 1 and pageSize 3 go out as numbers. The
            // short-video step sends its values as strings instead.
            presenter.getpost("college/video/recentUpdate", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), RecentNewBean.class);
        } else if (data instanceof RecentNewBean) {
            RecentNewBean recent = (RecentNewBean) data;
            collegeBean.setRecentNewBean(recent);
            // This is the only point where the adapter is told about new data.
            collegeAdapter.setCollegeBean(collegeBean);
        }
    }

    private void getCommon() {
        OkHttpUtil.getColloegeCustomMenu(new NetworkCallback() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the callback always delivers a HomeCustomMenuBean.
                HomeCustomMenuBean homeBean = (HomeCustomMenuBean) data;
                collegeBean.setHomeCustomMenuBean(homeBean);
                map.clear();
                map.put("pageNum", "1");
                map.put("pageSize", "7");
                presenter.getpost("college/shortVideo/getShortVideoList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ShortVideoListBean.class);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public void error(String error) {

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_college;
    }

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessage(1);
    }
}
