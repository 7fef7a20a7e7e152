/*
 * Shows a paged, pull-to-refresh list of college videos from one fixed category and opens a
 * playback screen when an item is tapped. Every fetch goes through updateRecyclerView, which posts
 * pageNum, pageSize and the category to the presenter. Results come back through success, which
 * uses isFirst to tell a fresh first page from a later page added to the list. Refresh and
 * load-more gestures send a message to mHandler, which adjusts pageNum and isFirst and then
 * fetches again. error rolls pageNum back after a failed later page.
 */
package com.example.infoxmed_android.activity.college;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.college.BrandZoneAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.CollegeRangeListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BrandZoneActivity extends BaseActivity implements MyView, BaseViewHolder.OnItemClickListener<CollegeRangeListBean.DataBean> {
    private CustomRefreshRecyclerView customRefreshRecyclerView;

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;//页数
    private int pageSize = 10;//每页数量
    /**
     * True until the first response after start or a refresh arrives; success reads it to choose
     * between replacing and extending the list, and error reads it to decide whether to undo a
     * page increment.
     */
    private boolean isFirst = true;
    private BrandZoneAdapter brandZoneAdapter;
    @Override
    public void initView() {
        TitleBuilder titleBuilder = new TitleBuilder(this).setTitleText(getString(R.string.college_brand_zone))
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_author_address;
    }

    @Override
    public void initData() {
        // The adapter starts with no data; rows arrive only through refreshAdapter in success.
        brandZoneAdapter = new BrandZoneAdapter(this, R.layout.item_public_list, null);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        customRefreshRecyclerView.setAdapter(brandZoneAdapter);
        customRefreshRecyclerView.setOnRefreshListener(new CustomRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        // Fetches page 1 right away, since pageNum starts at 1 and isFirst at true.
        updateRecyclerView();
        brandZoneAdapter.setOnItemClickListener(this);
    }

    @Override
    public void success(Object object) {
        if (object instanceof CollegeRangeListBean) {
            CollegeRangeListBean collegeRangeListBean = (CollegeRangeListBean) object;
            List<CollegeRangeListBean.DataBean> data = collegeRangeListBean.getData();
            if (isFirst) {
                // A null or empty first page leaves the recycler view hidden, but isFirst is still
                // cleared and the adapter still gets the data.
                boolean ishave = data != null && !data.isEmpty();
                if (ishave) {
                    customRefreshRecyclerView.showRecyclerView();
                }
                isFirst = false;
                brandZoneAdapter.refreshAdapter(data, true);
            } else {
                boolean ishave = data != null && !data.isEmpty();
                // A null or empty later page switches load-more off until the next refresh turns
                // it back on.
                if (!ishave) {
                    customRefreshRecyclerView.setLoadMoreEnabled(false);
                }
                brandZoneAdapter.refreshAdapter(data, false);
            }
        }
    }

    @Override
    public void error(String message) {
        // Undoes the load-more increment so the same page is asked for again: a failed request for
        // page 3 returns pageNum to 2, and the next load-more asks for page 3 again.
        if (!isFirst && pageNum > 1) {
            pageNum--;
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, CollegeRangeListBean.DataBean item, Object data) {
        // Reports the click through DotUtile with the item id and stored user id, then opens
        // playback with the id as a string under "id".
        DotUtile.requestRetrofit("3", item.getId(), SpzUtils.getStringsUserId());
        // 点击item，跳转到VideoPlaybackActivity
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(item.getId()));
        IntentUtils.getIntents().Intent(BrandZoneActivity.this, VideoPlaybackActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, CollegeRangeListBean.DataBean item, Object data) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // What 2 comes from onRefresh: restart at page 1 and re-enable load-more that an
                // empty page may have turned off.
                case 2:
                    pageNum = 1;
                    isFirst = true;
                    customRefreshRecyclerView.finishRefresh();
                    customRefreshRecyclerView.setLoadMoreEnabled(true);
                    break;
                // What 1 comes from onLoadMore and advances to the next page.
                case 1:
                    pageNum++;
                    customRefreshRecyclerView.finishLoadMore();
                    break;
                default:
                    break;
            }
            // Runs after every message, unknown ones included, so each message leads to one
            // request.
            updateRecyclerView();
        }
    };

    private void updateRecyclerView() {
        // The shared map is cleared first so no key from an earlier request stays in this body;
        // the category id goes as a string, the paging values as integers.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("categoryId", "78");
        JSONObject objects = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(objects));
        presenter.getpost("college/video/getVideoByCategoryId2", body, CollegeRangeListBean.class);
    }
}
