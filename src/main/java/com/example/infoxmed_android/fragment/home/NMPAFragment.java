/*
 * Searches medtools/searchNmpa by keyword and an integer category taken from the fragment
 * arguments, and shows the results in a list with pull-to-refresh and load-more. loadData sends
 * page 1 and builds the adapter with that category and keyword. Gestures post delayed messages to
 * mHandler, which sets pageNum and isType and then calls initLoad. The presenter's success
 * callback replaces or appends rows according to isType. It turns load-more off once a page comes
 * back with fewer than 20 rows or none.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MedicalNmpaAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.SearschNmpaBean;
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

public class NMPAFragment extends BasesFragment implements MyView {

    private LinearLayout noDataLin;
    private RecyclerView recycleview;
    private String trim;
    /**
     * Integer read from the "type" argument. It is sent as the "type" field of every request and
     * passed to the adapter, and it is separate from isType.
     */
    private int type;
    private RefreshLayout mRefreshLayout;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * While false, the next non-empty page replaces the adapter data. It is set true after that
     * page so that later pages append.
     */
    private boolean isType = false;
    private MedicalNmpaAdapter medicalNmpaAdapter;

    /**
     * The position is stored under "type", and loadData reads it back into the type field.
     */
    public static NMPAFragment newInstance(int position, String trim) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        bundle.putString("trim", trim);
        NMPAFragment nmpaFragment = new NMPAFragment();
        nmpaFragment.setArguments(bundle);
        return nmpaFragment;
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        initRefresh();
    }

    @Override
    public void loadData() {
        type = getArguments().getInt("type");
        trim = getArguments().getString("trim");
        // The request goes out before the adapter is created on the next lines, and success uses
        // medicalNmpaAdapter, so the response must be handled after this method returns.
        initLoad();
        medicalNmpaAdapter = new MedicalNmpaAdapter(data1, getActivity(), type);
        medicalNmpaAdapter.setkeywords(trim);
        recycleview.setAdapter(medicalNmpaAdapter);
    }

    @Override
    public void success(Object o) {
        if (o instanceof SearschNmpaBean) {
            data1 = ((SearschNmpaBean) o).getData();
            if (data1 !=null&& data1.size()>0){
                // A short page marks the end of the results. With pageSize 20, a page of 7 rows
                // disables load-more. A full 20 leaves it on, and if the next page is empty the
                // else branch turns it off.
                if (data1.size()<20){
                    mRefreshLayout.setEnableLoadMore(false);
                }
                if (!isType){
                    medicalNmpaAdapter.setData1(data1);
                }else
                    medicalNmpaAdapter.addData1(data1);
                isType = true;
                noDataLin.setVisibility(View.GONE);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
                noDataLin.setVisibility(View.VISIBLE);
                ToastUtils.show("暂无");
            }
        }
    }

    @Override
    public void error(String s) {
        // Failures are only logged. The refresh or load-more spinner has already been finished by
        // the handler before the request was sent.
        Log.e("TAG", "error: "+s);
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                // Handling is delayed 700 ms, and the spinner keeps showing until mHandler calls
                // finishRefresh or finishLoadMore.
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
        map.put("type", type);
        // The request is sent whatever the keyword is. With Gson's default settings, a null
        // keyword is left out of the JSON rather than written as null.
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("medtools/searchNmpa", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SearschNmpaBean.class);
    }

    /**
     * Reassigned to each response's list in success; the adapter receives it only through setData1
     * or addData1.
     */
    private List<SearschNmpaBean.DataBean> data1 = new ArrayList<>();
    // 1: pull-to-refresh finished, 2: load-more finished
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // The Handler was built without an explicit Looper, so messages are handled on the
            // Looper of the thread that constructed the fragment.
            switch (msg.what) {
                case 1:
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    // Refresh goes back to page 1, re-enables load-more and clears isType so the
                    // reply replaces the list.
                    pageNum=1;
                    isType =false;
                    initLoad();
                    break;
                case 2:
                    // pageNum is advanced before the request so that the following page is
                    // fetched.
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initLoad();
                    break;
            }
            // Returning false also lets the Handler run its own handleMessage, which is empty by
            // default.
            return false;
        }
    });
}
