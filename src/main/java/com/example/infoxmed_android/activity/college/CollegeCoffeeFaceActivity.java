/*
 * Shows a paged, pull-to-refresh list of masters and opens a detail screen with the tapped item.
 * The activity is its own refresh and load-more listener; both gestures send an empty message to
 * mHandler, which rebuilds the request map, adjusts PAGE and isFirst and posts to the presenter.
 * The first page is requested directly from initData. success replaces the adapter's data while
 * isFirst is set and otherwise passes on the new page, and error steps PAGE back after a failed
 * later page.
 */
package com.example.infoxmed_android.activity.college;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MasterListAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CollegeCoffeeFaceActivity extends BaseActivity implements MyView, CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, BaseViewHolder.OnItemClickListener<MasterListBean.DataBean> {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private MasterListAdapter masterListAdapter;
    /**
     * Current page, starting at 1; PAGE_COUNT is the fixed page size sent with every request.
     */
    private int PAGE = 1;//页数
    private int PAGE_COUNT = 10;//每页数量

    /**
     * Set at start and by each refresh, cleared by the first response that follows.
     */
    private boolean isFirst = true;

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(CollegeCoffeeFaceActivity.this);

    @Override
    public void initView() {
        TitleBuilder titleBuilder = new TitleBuilder(this).setTitleText("大咖面对面")
                .setLeftIco(R.drawable.icon_back)//设置左侧图标
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mCustomRecyclerView = findViewById(R.id.customRecyclerView);
        mCustomRecyclerView.setOnRefreshListener(this);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // Rows are separated by a 10 dp gap in the F5F7FB colour, converted to pixels with
        // PixelUtil.
        mCustomRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL, getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this, 10));
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_college_coffee_face;
    }

    @Override
    public void initData() {
        // The adapter starts without data and is attached before the first request, so success
        // always has it.
        masterListAdapter = new MasterListAdapter(this, R.layout.item_master, null);
        masterListAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(masterListAdapter);
        // Page 1 is requested here directly rather than through mHandler, so isFirst is still true
        // when its response arrives.
        map.put("pageNum", PAGE);
        map.put("pageSize", PAGE_COUNT);
        JSONObject objects = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(objects));
        presenter.getpost("college/meetMaster/getMasterList", body, MasterListBean.class);
    }

    @Override
    public void success(Object object) {
        if (object instanceof MasterListBean) {
            MasterListBean masterListBean = (MasterListBean) object;
            if (isFirst) {
                isFirst = false;
                // The recycler view is shown on the first response whatever its data holds.
                mCustomRecyclerView.showRecyclerView();
                masterListAdapter.refreshAdapter(masterListBean.getData(), true);
            } else {
                masterListAdapter.refreshAdapter(masterListBean.getData(), false);
            }
        }
    }

    @Override
    public void error(String message) {
        // Rolls back a load-more increment so the page is asked for again: a failed request for
        // page 2 resets PAGE to 1, and the next load-more asks for page 2 again.
        if (!isFirst && PAGE > 1) {
            PAGE--;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Clearing and putting pageSize back before the branch adds pageNum keeps the body to
            // exactly these two keys.
            map.clear();
            map.put("pageSize", PAGE_COUNT);
            switch (message.what) {
                // What 1 comes from onRefresh: restart at page 1 and mark the next response as a
                // replacement.
                case 1:
                    PAGE = 1;
                    isFirst = true;
                    // 刷新
                    map.put("pageNum", PAGE);
                    mCustomRecyclerView.finishRefresh();
                    JSONObject objects = new JSONObject(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(objects));
                    presenter.getpost("college/meetMaster/getMasterList", body, MasterListBean.class);

                    break;
                // What 2 comes from onLoadMore: advance the page so its response is added to the
                // list.
                case 2:
                    PAGE++;
                    map.put("pageNum", PAGE);
                    mCustomRecyclerView.finishLoadMore();
                    JSONObject objectss = new JSONObject(map);
                    RequestBody bodys = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(objectss));
                    presenter.getpost("college/meetMaster/getMasterList", bodys, MasterListBean.class);
                    break;
                // Unknown messages send no request.
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadMore() {
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, MasterListBean.DataBean item, Object data) {
        Bundle bundle = new Bundle();
        // The whole item is passed as a Serializable under "data" for the detail screen.
        bundle.putSerializable("data", item);
        IntentUtils.getIntents().Intent(this, MasterListDetailActivity.class,bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, MasterListBean.DataBean item, Object data) {

    }
}
