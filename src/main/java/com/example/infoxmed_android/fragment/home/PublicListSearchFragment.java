/*
 * Searches diseases by the keyword passed in the arguments and shows paged results through
 * EncuclopSecondLevelSearchAdapter. loadData sends the request for page 1 with 20 rows. Refresh
 * and load-more gestures post delayed messages to mHandler, which reset or advance pageNum and
 * call initLoad again. The isLoadMore flag decides whether a non-empty page replaces the adapter's
 * rows with setData2 or is added with addData, and which toast an empty page shows.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.EncuclopSecondLevelSearchAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.DiseaseListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PublicListSearchFragment extends BasesFragment implements MyView {
    private RecyclerView recycleview;
    private RefreshLayout mRefreshLayout;
    private LinearLayout noDataLin;
    /**
     * Keys are overwritten, not cleared, on each request, so the body always carries keywords,
     * pageNum and pageSize.
     */
    private HashMap<String,Object>map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    /**
     * pageNum starts at 1, is advanced by load-more and is reset by refresh.
     */
    private int type,pageNum=1;
    private int pageSize=20;
    private String trim;
    private EncuclopSecondLevelSearchAdapter encuclopSecondLevelAdapter;
    /**
     * False until a non-empty page has been shown since the last refresh; after that, pages go to
     * addData instead of replacing the rows.
     */
    private boolean isLoadMore=false;
    /**
     * Starts empty and is handed to the adapter; each response then reassigns the field to that
     * page's list.
     */
    private  List<DiseaseListBean.DataBean>data2=new ArrayList<>();
    public static PublicListSearchFragment newInstance(int type,String trim) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("trim",trim);
        PublicListSearchFragment fragment = new PublicListSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.medical_tool_layout;
    }

    @Override
    public void initViews(View view) {
        recycleview = view.findViewById(R.id.recycleview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        noDataLin = view.findViewById(R.id.noDataLin);
        noDataLin.setVisibility(View.GONE);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        initRefresh();
    }

    @Override
    public void loadData() {
        type = getArguments().getInt("type");
        // The search keyword, sent as "keywords" and also given to the adapter.
        trim = getArguments().getString("trim");
        initLoad();
        encuclopSecondLevelAdapter = new EncuclopSecondLevelSearchAdapter(getActivity(), data2);
        encuclopSecondLevelAdapter.setkeyWords(trim);
        recycleview.setAdapter(encuclopSecondLevelAdapter);

    }

    @Override
    public void success(Object data) {
        if(data instanceof DiseaseListBean){
            DiseaseListBean diseaseListBean=(DiseaseListBean)data;
            data2 = diseaseListBean.getData();
            // A null or empty page leaves the adapter unchanged and only shows a toast: "暂无" when
            // nothing has been shown since the refresh, "暂无更多" when earlier pages exist.
            if (data2 != null && data2.size() > 0) {
                if(!isLoadMore){
                    encuclopSecondLevelAdapter.setData2(data2);
                }else{
                    encuclopSecondLevelAdapter.addData(data2);
                }
                // Set after the first non-empty page, so the next non-empty page goes to addData.
                isLoadMore=true;
            }else{
                if(!isLoadMore){
                    ToastUtils.show("暂无");
                }else{
                    ToastUtils.show("暂无更多");
                }

            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 1;
                // Both gestures wait 700 ms before the handler acts; what 1 is refresh and what 2
                // is load-more.
                mHandler.sendMessageDelayed(message,700);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message,700);

            }
        });
    }
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Refresh closes the spinner at once, re-enables load-more, and restarts at
                    // page 1, where the next non-empty result replaces the rows.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    pageNum=1;
                    isLoadMore=false;
                    initLoad();
                    break;
                case 2:
                    // Load-more example: after page 1, pageNum becomes 2 and initLoad requests
                    // page 2 with pageSize 20.
                    pageNum=pageNum+1;
                    mRefreshLayout.finishLoadMore(true);
                    initLoad();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false;
        }
    });
    private void initLoad() {
        map.put("keywords",trim);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        //搜索条件
        presenter.getpost("medtools/searchAllByDiseaseName", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), DiseaseListBean.class);

    }
}
