/*
 * Shows a paged list of experts fetched from college/meetMaster/getMasterList, with load-more but
 * no pull-to-refresh. loadData sends page one and disables refreshing. Each load-more gesture
 * posts a delayed message to mHandler, which advances PAGE and sends the next request with the
 * same page size. success writes the rows into the adapter and turns load-more off once a page
 * comes back short or empty.
 */
package com.example.infoxmed_android.fragment.college;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MasterListAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 会议直播-专家列表
 */
public class PeopleFaceFragment extends BasesFragment implements MyView {


    private RecyclerView rv_id;
    private MasterListAdapter masterListAdapter;
    /**
     * 请求参数
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * 初始化mvppresenter
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * 刷新类
     */
    private RefreshLayout mRefreshLayout;
    /**
     * 当前显示的页数
     */
    private int PAGE = 1;
    /**
     * 每页条数
     */
    private final int PAGE_COUNT = 10;


    @Override
    public void initViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rv_id = view.findViewById(R.id.rv_id);
        rv_id.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider);
        dividerItemDecoration.setDrawable(mDrawable);
        rv_id.addItemDecoration(dividerItemDecoration);
        // The adapter starts with null data; success fills it.
        masterListAdapter = new MasterListAdapter(getActivity(), R.layout.item_master, null);
        rv_id.setAdapter(masterListAdapter);
        initRefresh();

    }

    @Override
    public int getLayout() {
        return R.layout.people_face_layout;
    }

    @Override
    public void loadData() {
        // The map keeps its pageNum and pageSize keys between calls, and each request overwrites
        // them.
        map.put("pageNum", PAGE);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("college/meetMaster/getMasterList", body, MasterListBean.class);
        // With pull-to-refresh disabled, PAGE only ever moves upward from 1.
        mRefreshLayout.setEnableRefresh(false);

    }

    @Override
    public void success(Object data) {
        if (data instanceof MasterListBean) {
            MasterListBean msg = (MasterListBean) data;
            // The first page replaces the rows; a later page is appended.
            masterListAdapter.refreshAdapter(msg.getData(), PAGE == 1);
            if (msg.getData() != null && msg.getData().size() > 0) {
                // A short page marks the end: with PAGE_COUNT at 10, a page of 7 rows disables
                // load-more, while a full page of 10 leaves it on, and if the next request then
                // returns no rows, the else branch disables it.
                if (msg.getData().size() < PAGE_COUNT) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                mRefreshLayout.setEnableLoadMore(false);

            }

        }

    }

    @Override
    public void error(String error) {

    }


    private List<MasterListBean.DataBean> dataList = new ArrayList<>();

    /**
     * 初始化上拉加载
     */
    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                Message message = new Message();
                message.what = 2;
                // The request is not sent from the gesture itself; message 2 reaches mHandler one
                // second later.
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * 事件处理
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // PAGE is advanced before the request is built, and the load-more indicator is
                    // closed at once rather than when the response arrives.
                    PAGE++;
                    mRefreshLayout.finishLoadMore(true);
                    map.put("pageNum", PAGE);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    presenter.getpost("college/meetMaster/getMasterList", body, MasterListBean.class);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });


}
