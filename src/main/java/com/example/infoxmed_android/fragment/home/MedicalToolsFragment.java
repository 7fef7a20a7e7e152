/*
 * Runs a keyword drug search against medtools/searchNewCgyy and shows the results in a list with
 * pull-to-refresh and load-more. newInstance stores the keyword in the fragment arguments, and
 * loadData reads it and sends page 1. Refresh and load-more gestures post delayed messages to
 * mHandler, which adjusts pageNum and the type flag before calling initLoad again. success, the
 * presenter callback, uses type to decide whether a page replaces or extends the adapter data. It
 * also switches load-more off when a page comes back short or empty.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MedicalToolsAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.SearchPharmaBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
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

public class MedicalToolsFragment extends BasesFragment implements MyView {

    private RecyclerView recycleview;
    /**
     * Search keyword taken from the arguments; when it is null or empty, initLoad never sends a
     * request.
     */
    private String trim;
    private LinearLayout noDataLin;
    private RefreshLayout mRefreshLayout;
    /**
     * Shared request body map; each call overwrites the same three keys before the map is
     * serialised to JSON.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum=1;
    /**
     * Matches the 20 that success uses to detect the final page.
     */
    private int pageSize=20;
    /**
     * False means the next non-empty page replaces the adapter data. It is set true after that
     * page so that later pages append.
     */
    private  boolean type=false;
    private MedicalToolsAdapter medicalToolsAdapter;
    /**
     * Stores the keyword under "trim" and the position under "position"; loadData reads only
     * "trim".
     */
    public static MedicalToolsFragment newInstance(int position, String trim){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putString("trim", trim);
        MedicalToolsFragment medicalToolsFragment = new MedicalToolsFragment();
        medicalToolsFragment.setArguments(bundle);
        return medicalToolsFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.medical_tool_layout;
    }

    @Override
    public void initViews(View view) {
        recycleview=view.findViewById(R.id.recycleview);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        noDataLin = view.findViewById(R.id.noDataLin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        initRefresh();
    }

    @Override
    public void loadData() {
        trim = getArguments().getString("trim");
        // The request goes out before the adapter exists, and success dereferences
        // medicalToolsAdapter, so the response must be handled after this method finishes.
        initLoad();
        // The adapter starts with the initial empty data1 list. success later reassigns data1 and
        // hands each new list over through setData1 or addData1.
        medicalToolsAdapter = new MedicalToolsAdapter(getActivity(),data1,trim);
        recycleview.setAdapter(medicalToolsAdapter);
        DotUtile.addUserUA(getActivity(), "[APP]用药搜索");
    }

    // 1: pull-to-refresh finished, 2: load-more finished
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The Handler was built without an explicit Looper, so it uses the Looper of the
            // thread that constructed the fragment, and messages are handled on that thread.
            switch (msg.what) {
                case 1:
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    // Refresh restarts at page 1 and clears type so the reply replaces the list.
                    // Load-more is re-enabled because an earlier short or empty page may have
                    // turned it off.
                    pageNum=1;
                    type =false;
                    initLoad();
                    break;
                case 2:
                    // The page number is advanced before the spinner is stopped and the next
                    // request is sent.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initLoad();
                    break;
            }
            // Returning false also lets the Handler run its own handleMessage, which does nothing
            // by default.
            return false;
        }
    });
    private List<SearchPharmaBean.DataBean> data1=new ArrayList<>();

    @Override
    public void success(Object o) {
        if (o instanceof SearchPharmaBean){
            data1 =((SearchPharmaBean) o).getData();
            if (data1 !=null&& data1.size()>0){
                // A page shorter than pageSize is taken as the last one. With 20 per page, 13
                // results turn load-more off. Exactly 20 keep it on, and if the following request
                // returns empty it lands in the else branch.
                if (data1.size()<20){
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!type){
                    medicalToolsAdapter.setData1(data1);
                }else
                    medicalToolsAdapter.addData1(data1);
                type =true;
                noDataLin.setVisibility(View.GONE);
            }else {
                // An empty or null first page clears the adapter and shows the no-data view; on a
                // load-more past the end the loaded results stay and only load-more is turned off.
                ToastUtils.show("暂无");
                mRefreshLayout.setEnableLoadMore(false);
                if (!type){
                    medicalToolsAdapter.setData1(data1 != null ? data1 : new ArrayList<SearchPharmaBean.DataBean>());
                    noDataLin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error(String s) {

    }
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                // The work is deferred 700 ms through mHandler rather than run here, and the
                // refresh spinner keeps showing until the handler calls finishRefresh.
                mHandler.sendMessageDelayed(message, 700);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 700);
            }
        });
    }
    private void initLoad() {
        // With a null or empty keyword nothing is sent. The spinners are still finished by the
        // handler, but the list stays as it was.
        if (trim !=null&&!trim.isEmpty()){
            map.put("keywords",trim);
            map.put("pageNum",pageNum);
            map.put("pageSize",pageSize);
            presenter.getpost("medtools/searchNewCgyy", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)),SearchPharmaBean.class);
        }
    }

}
