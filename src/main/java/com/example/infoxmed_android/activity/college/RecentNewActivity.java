/*
 * Lists recently updated college videos, ten per page, in a CustomRefreshRecyclerView with
 * load-more paging, and opens VideoPlaybackActivity for a tapped item. initData asks for page 1,
 * and each onLoadMore asks for the next page through the same shared map and endpoint. The isFirst
 * flag separates the first reply, which shows the list and fills the adapter, from later replies,
 * which end the load-more state and add a page. error follows the same split.
 */
package com.example.infoxmed_android.activity.college;

import android.os.Bundle;
import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.RecentNewAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.VideoByMenuIdBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RecentNewActivity extends BaseActivity implements MyView, BaseViewHolder.OnItemClickListener<VideoByMenuIdBean.DataBean>, CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private RecentNewAdapter publicListAdapter;
    private HashMap<String, Object> map=new HashMap<>();
    private MyPresenterImpl presenter;
    {
        presenter=new MyPresenterImpl(this);
    }
    /**
     * The page number sent as pageNum. It starts at 1 and is only ever incremented.
     */
    private int page=1;
    /**
     * Stays true until the first successful reply. It chooses how both success and error treat a
     * result.
     */
    private boolean isFirst=true;


    @Override
    public int intiLayout() {
        return R.layout.activity_recent_new;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        new TitleBuilder(this).setTitleText(title).setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(v -> finish());
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // The adapter starts with no data; the first reply fills it.
        publicListAdapter = new RecentNewAdapter(this, R.layout.item_public_list, null);
        publicListAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(publicListAdapter);
    }

    @Override
    public void initData() {
        map.put("pageNum",page);
        map.put("pageSize",10);
        // org.json builds the body from the map, giving pageNum 1 and pageSize 10 on the first
        // call.
        JSONObject jsonObject=new JSONObject(map);
        presenter.getpost("college/video/recentUpdate", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(jsonObject)),VideoByMenuIdBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof VideoByMenuIdBean){
            VideoByMenuIdBean videoByMenuIdBean= (VideoByMenuIdBean) data;
            if (isFirst){
                isFirst=false;
                mCustomRecyclerView.showRecyclerView();
                // The second argument is true for the first reply and false for every later page.
                publicListAdapter.refreshAdapter(videoByMenuIdBean.getData(), true);
            }else {
                mCustomRecyclerView.finishLoadMore();
                publicListAdapter.refreshAdapter(videoByMenuIdBean.getData(), false);
            }
        }
    }

    @Override
    public void error(String msg) {
        if (isFirst){
            // A failed first load shows the empty view. A failed later page only ends the
            // load-more state, and page keeps its incremented value.
            mCustomRecyclerView.showEmptyView();
        }else {
            mCustomRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void onItemClick(BaseViewHolder viewHolder, int position, VideoByMenuIdBean.DataBean data, Object extras) {
        // Passes "3", the video id and the stored user id to DotUtile.requestRetrofit before
        // navigating.
        DotUtile.requestRetrofit("3", data.getId(), SpzUtils.getStringsUserId());
        Bundle bundle=new Bundle();
        // The id is sent as a string because VideoPlaybackActivity reads it back with
        // getStringExtra("id").
        bundle.putString("id",String.valueOf(data.getId()));
        IntentUtils.getIntents().Intent(this, VideoPlaybackActivity.class,bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder viewHolder, int position, VideoByMenuIdBean.DataBean data, Object extras) {

    }


    @Override
    public void onLoadMore() {
        // Pre-increment means the first load-more sends pageNum 2, the next sends 3, and so on,
        // while pageSize stays 10.
        map.put("pageNum",++page);
        map.put("pageSize",10);
        JSONObject jsonObject=new JSONObject(map);
        presenter.getpost("college/video/recentUpdate", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(jsonObject)),VideoByMenuIdBean.class);
    }
}
