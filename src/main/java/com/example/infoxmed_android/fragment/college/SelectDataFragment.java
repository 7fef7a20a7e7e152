/*
 * Shows a paged list of documents for one classify id, fetched by POSTing a JSON body to
 * "college/document/getByClassify" through the presenter, which hands the parsed PublicDataBean
 * back to success. Pull-to-refresh and load-more post delayed messages to mHandler, which rebuilds
 * the shared map with pageNum reset or advanced and sends the same request again. The type flag
 * tells success which form of refreshAdapter gets each page. Tapping an unselected row opens
 * PDFActivity; tapping a selected row deselects it in place. initViews must run before loadData,
 * because loadData ends in initRefresh, which uses mRefreshLayout.
 */
package com.example.infoxmed_android.fragment.college;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.adapter.college.PublicDataAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.PublicDataBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectDataFragment extends BasesFragment implements MyView,  BaseViewHolder.OnItemClickListener<PublicDataBean.DataBean> {


    private PublicDataAdapter publicDataAdapter;
    private RecyclerView rv_id;
    private RefreshLayout mRefreshLayout;
    /**
     * Classify key read from the arguments in loadData and sent with every request.
     */
    private int id;
    /**
     * One map is reused for all requests; the handler clears it before refilling, so each body
     * carries only classify, pageNum and pageSize.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Starts at 1, is reset to 1 on refresh and is raised before each load-more request, so two
     * load-mores after a fresh load ask for page 3.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * False until a non-empty page has been handled; refresh sets it back so the next page goes to
     * the adapter with true.
     */
    private boolean type = false;

    //下拉刷新和加载更多的Handler机制
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // 1 comes from the refresh listener and 2 from the load-more listener, both posted
            // 1000 ms after the gesture; the indicator is finished before the request goes out,
            // not when data arrives.
            switch (message.what) {
                case 1:
                    mRefreshLayout.finishRefresh(true);
                    pageNum = 1;
                    type = false;
                    map.clear();
                    map.put("classify", id);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("college/document/getByClassify", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PublicDataBean.class);
                    break;
                case 2:
                    pageNum += 1;
                    mRefreshLayout.finishLoadMore(true);
                    map.clear();
                    map.put("classify", id);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("college/document/getByClassify", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PublicDataBean.class);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });

    /**
     * Stores id under "id" so loadData can read it back; a fragment not made here has no arguments
     * for loadData to read.
     */
    public static SelectDataFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id",id);
        SelectDataFragment fragment = new SelectDataFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public int getLayout() {
        return R.layout.selerdata_layout;
    }


    @Override
    public void initViews(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        rv_id = (RecyclerView) view.findViewById(R.id.rv_id);

        LinearLayoutManager linear = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv_id.setLayoutManager(linear);
        // Starts with no list; rows arrive only through refreshAdapter in success.
        publicDataAdapter = new PublicDataAdapter(getActivity(), R.layout.item_public_list, null);
        publicDataAdapter.setOnItemClickListener(this);
        rv_id.setAdapter(publicDataAdapter);


    }

    @Override
    public void loadData() {
        id = getArguments().getInt("id");
        map.put("classify", id);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("college/document/getByClassify", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PublicDataBean.class);
        // Listeners are attached only after the first page has been requested.
        initRefresh();
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, PublicDataBean.DataBean bean, Object extra) {

    }


    @Override
    public void onItemClick(BaseViewHolder holder, int position, PublicDataBean.DataBean bean, Object extra) {
        // A selected row is cleared and only that position is redrawn; any other row is reported
        // and opened.
        if (bean.isSelected()) {
            if (bean.isSelected()) {
                bean.setSelected(false);
            } else {
                bean.setSelected(true);
            }
            publicDataAdapter.refreshAdapter(position);
        } else {
            // Reports the open with the code "4", the item id and the stored user id before
            // starting PDFActivity.
            DotUtile.requestRetrofit("4", bean.getId(), SpzUtils.getStringsUserId());
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(bean.getId()));
            bundle.putString("url", bean.getFileUrl());
            bundle.putString("title", bean.getTitle());
            bundle.putString("author", bean.getAuthor());
            IntentUtils.getIntents().Intent(getActivity(), PDFActivity.class, bundle);
        }

    }

    @Override
    public void success(Object data) {
        if (data instanceof PublicDataBean) {
            List<PublicDataBean.DataBean> data1 = ((PublicDataBean) data).getData();
            if (data1 != null && data1.size() > 0) {
                // A page shorter than 10 is taken as the last one: 7 items turn load-more off, 10
                // keep it on.
                if (data1.size() < 10) {
                    mRefreshLayout.setEnableLoadMore(false);
                } else {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                if (!type) {
                    publicDataAdapter.refreshAdapter(data1, true);
                } else {
                    publicDataAdapter.refreshAdapter(data1, false);
                }
                type = true;
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                ToastUtils.show("暂无更多~");
            }

        }


    }

    @Override
    public void error(String msg) {

    }

    /**
     * Both listeners only queue a message; the request itself is built in mHandler.
     */
    private void initRefresh() {
        //监听下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what= 1;
                mHandler.sendMessageDelayed(message,1000);

            }
        });
        //监听加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what= 2;
                mHandler.sendMessageDelayed(message,1000);

            }
        });
    }

}
