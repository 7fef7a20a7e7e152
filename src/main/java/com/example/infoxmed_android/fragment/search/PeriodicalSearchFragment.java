/*
 * Searches a medical tools catalogue by keyword and lists mixed result types with paging and
 * tap-through navigation. loadData builds a CustomRefreshRecyclerView in code, adds it to the
 * layout's RelativeLayout, wires the adapter and load-more listener, and posts page 1 through
 * getSearchList. Load-more goes through mHandler, which increments pageNum and posts again. For
 * the first page, success shows the list or the empty view; later pages are added to the adapter,
 * and load-more is turned off once a page holds fewer than pageSize items. error rolls pageNum
 * back after a failed later page, and onItemClick opens a screen chosen by the item's type.
 */
package com.example.infoxmed_android.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.HomegrownActivity;
import com.example.infoxmed_android.activity.home.ImportActivity;
import com.example.infoxmed_android.activity.home.ReadOriginalActivity;
import com.example.infoxmed_android.activity.home.WikipediaDetailsActivity;
import com.example.infoxmed_android.adapter.MedtoolsSearchAdapter;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MedtoolsSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PeriodicalSearchFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<MedtoolsSearchBean.DataBean> {

    private String trim;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    // 当前页面
    private int pageNum = 1;
    // 每页显示数量
    private int pageSize = 20;
    private RelativeLayout mRelativeLayout;
    /**
     * True until the first non-empty page is shown; decides between showing the empty view and
     * finishing a load-more, and whether error rolls back the page number.
     */
    private boolean isFirst = true;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private MedtoolsSearchAdapter medtoolsSearchAdapter;
    /**
     * Created with the looper of the thread that builds the fragment; only message what 1 is
     * handled, meaning "fetch the next page".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pageNum++;
                getSearchList();
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }


    /**
     * Stores the keyword under "trim", where loadData reads it back.
     */
    public static PeriodicalSearchFragment newInstance(String bar_bering) {
        Bundle args = new Bundle();
        args.putString("trim", bar_bering);
        PeriodicalSearchFragment f = new PeriodicalSearchFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void initViews(View view) {
        // Container for the list view that loadData adds, so initViews must run first.
        mRelativeLayout = view.findViewById(R.id.relative);

    }


    @Override
    public void loadData() {

        trim = getArguments().getString("trim");
        // The list view is built here in code and not taken from the layout.
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);
        // Divider decoration using a colour resource and 10 dp converted to pixels for the screen
        // density.
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
        mRelativeLayout.addView(mCustomRecyclerView);

        // Starts with null data; refreshAdapter fills it when pages arrive.
        medtoolsSearchAdapter = new MedtoolsSearchAdapter(getActivity(), R.layout.item_medtoolssearch, null);
        medtoolsSearchAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(medtoolsSearchAdapter);

        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is routed through mHandler, which bumps pageNum and then calls
                // getSearchList.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
        getSearchList();


    }


    @Override
    public void success(Object object) {
        if (object instanceof MedtoolsSearchBean) {
            List<MedtoolsSearchBean.DataBean> mDataBeans = ((MedtoolsSearchBean) object).getData();
            if (mDataBeans != null && mDataBeans.size() > 0) {
                if (isFirst) {
                    mCustomRecyclerView.showRecyclerView();
                    // Passes isFirst as true for the first page before clearing it; later pages
                    // pass false.
                    medtoolsSearchAdapter.refreshAdapter(mDataBeans, isFirst);
                    isFirst = false;
                    // Example: 12 results with a pageSize of 20 means there is no further page, so
                    // load-more is switched off.
                    if (mDataBeans.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    medtoolsSearchAdapter.refreshAdapter(mDataBeans, isFirst);
                    if (mDataBeans.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            } else {
                // An empty later page finishes the load-more state and turns load-more off.
                if (isFirst) {
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }

        }
    }


    /**
     * Rebuilds the body from the current keyword, pageNum and pageSize and posts it; the reply
     * arrives through success or error.
     */
    private void getSearchList() {


        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("medtools/searchAll", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), MedtoolsSearchBean.class);

    }


    @Override
    public void error(String error) {
        // After a failed later page the increment made by mHandler is undone, so the next
        // load-more asks for the same page; a failed first page changes nothing.
        if (!isFirst) {
            pageNum--;
            mCustomRecyclerView.finishLoadMore();
        }
    }


    @Override
    public void onItemClick(BaseViewHolder holder, int position, MedtoolsSearchBean.DataBean dataBean, Object selectedItem) {

        Bundle bundle = new Bundle();
        // Every destination receives the item id as a string.
        bundle.putString("id", dataBean.getId() + "");
        // Type 1 opens a web view whose address is built from the id; types 2 to 5 open detail
        // screens with the id; any other type does nothing.
        switch (dataBean.getType()) {
            case 1:
                bundle.putString("url", "https://h5.example/drugInfo-h5/#/?entryMode=list&drugId=" + dataBean.getId());
                IntentUtils.getIntents().Intent(getActivity(), BaseWebViewActivity.class, bundle);
                break;
            case 2:
                IntentUtils.getIntents().Intent(getActivity(), HomegrownActivity.class, bundle);

                break;
            case 3:
                IntentUtils.getIntents().Intent(getActivity(), ImportActivity.class, bundle);


                break;
            case 4:
                IntentUtils.getIntents().Intent(getActivity(), WikipediaDetailsActivity.class, bundle);
                break;
            case 5:
                IntentUtils.getIntents().Intent(getActivity(), ReadOriginalActivity.class, bundle);
                break;


        }


    }

    /**
     * Long presses are ignored.
     */
    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, MedtoolsSearchBean.DataBean dataBean, Object selectedItem) {

    }

}
