/*
 * Shows a paged list of guide documents fetched by POST from "home/getGuideList", or keyword
 * results from "home/search" once search has been called. The fields map, page, type and trim hold
 * the request state that loadData, search, resetSearch and the delayed Handler behind the refresh
 * and load-more gestures all share. success either replaces the shown rows or appends to them, and
 * it mirrors them into alldata1 so that item clicks can look them up by position. An outside
 * listener is given the search hit count, or zero when a page comes back empty. loadData must run
 * before any response arrives, because it creates the adapter that success updates.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.GuidLibraryAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DocumentLibraryFragment extends BasesFragment implements MyView {
    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_id;
    private GuidLibraryAdapter guidLibraryAdapter;
    /**
     * Request parameters shared by every call. search adds keywords, order and category, and these
     * keys stay in later guide-list requests until resetSearch clears the map.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter;
    private int page = 1;
    /**
     * False means the next non-empty page replaces the list. It is set true after each non-empty
     * page so that later pages append, and refresh, search and resetSearch set it back to false.
     */
    private boolean type = false;
    private RequestBody body;
    private final int PAGE_COUNT = 10;
    /**
     * Rows currently shown, in adapter order. The click handler indexes this list with the adapter
     * position it is given.
     */
    private List<LiteratureBean.DataBean> alldata1 = new ArrayList<>();
    private int sortType = 0;
    /**
     * Current search keywords. When this is null or empty, load-more fetches the guide list and
     * success does not report a hit count.
     */
    private String trim;
    private onListener listener;
    @Override
    public int getLayout() {
        return R.layout.document_library_layout;
    }

    @Override
    public void initViews(View view) {
        presenter = new MyPresenterImpl(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        rv_id = view.findViewById(R.id.rv_id);
        rv_id.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerLine = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerLine.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rv_id.addItemDecoration(dividerLine);
        // Pull-down refresh is switched off here, although initRefresh still registers a refresh
        // listener.
        mRefreshLayout.setEnableRefresh(false);
        initRefresh();
    }

    @Override
    public void loadData() {
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("home/getGuideList", body, LiteratureBean.class);
        // The adapter is built over alldata1, and the click callback below reads rows from that
        // same list by index.
        guidLibraryAdapter = new GuidLibraryAdapter(getActivity(), alldata1);
        rv_id.setAdapter(guidLibraryAdapter);
        guidLibraryAdapter.setListener(new GuidLibraryAdapter.onListener() {
            @Override
            public void OnListener(int i) {
                // Marks the row as clicked and redraws it, then records a dot with "1", the row id
                // and the stored user id. It then opens LiteratureActivity with the id passed as a
                // string extra.
                alldata1.get(i).setClick(true);
                guidLibraryAdapter.notifyDataSetChanged();
                DotUtile.requestRetrofit("1", alldata1.get(i).getId(), SpzUtils.getStringsUserId());
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(alldata1.get(i).getId()));
                IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class, bundle);
            }
        });
    }

    @Override
    public void success(Object o) {
        if (o instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) o;
            // Page rows are mirrored into alldata1 once, after the null check below.
            List<LiteratureBean.DataBean> alldata2 = literatureBean.getData();
            if (alldata2 != null && alldata2.size() > 0) {
                // On the first page after a reset, the mirror is cleared, the adapter is given the
                // new rows and the list scrolls to the top. Later pages go through addData1
                // instead.
                if (!type) {
                    alldata1.clear();
                    guidLibraryAdapter.setData1(alldata2);
                    rv_id.smoothScrollToPosition(0);
                } else {
                    guidLibraryAdapter.addData1(alldata2);
                }
                alldata1.addAll(alldata2);
                type = true;
                // The hit count is parsed from the first row's totalHits string, so "57" reports
                // 57. A non-numeric value throws NumberFormatException.
                if (trim != null && !trim.isEmpty()) {
                    if (listener != null)
                        listener.OnListener(Integer.parseInt(alldata1.get(0).getTotalHits()));
                }
            } else {
                // On an empty first page the list is emptied. On an empty later page the rows
                // already shown are kept. In both cases the listener receives 0, and it is called
                // here without a null check.
                ToastUtils.show("暂无");
                if (!type) {
                    alldata1.clear();
                    guidLibraryAdapter.setData1(new ArrayList<>());
                }
                listener.OnListener(0);
            }
        }
    }

    @Override
    public void error(String err) {
    }

    /**
     * Neither gesture requests at once. Each posts a message to mHandler with a 1000 ms delay,
     * where what 1 means refresh and what 2 means load more.
     */
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //刷新
                    mRefreshLayout.finishRefresh(true);
                    // Refresh always requests page 1 of the guide list in replace mode. Any search
                    // keys still in the map are sent along with it.
                    page = 1;
                    type = false;
                    map.put("pageNum", page);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject jsonobject = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
                    presenter.getpost("home/getGuideList", body, LiteratureBean.class);
                    break;
                case 2:
                    //加载
                    page += 1;
                    mRefreshLayout.finishLoadMore(true);
                    // With keywords set, load-more continues the search using the stored sort
                    // order and category "1". Otherwise it continues the guide list.
                    if (trim != null && !trim.isEmpty()) {
                        map.put("keywords", trim);
                        map.put("order", sortType);
                        map.put("category", "1");
                        map.put("pageNum", page);
                        map.put("pageSize", PAGE_COUNT);
                        JSONObject jsonobject1 = new JSONObject(map);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject1));
                        presenter.getpost("home/search", body, LiteratureBean.class);
                    } else {
                        map.put("pageNum", page);
                        map.put("pageSize", PAGE_COUNT);
                        JSONObject jsonobject1 = new JSONObject(map);
                        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject1));
                        presenter.getpost("home/getGuideList", body, LiteratureBean.class);
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Starts a new search at page 1 in replace mode and stores trim and sort so that later
     * load-more pages repeat them. For example, search("heart", 0) posts keywords "heart", order
     * 0, category "1", pageNum 1 and pageSize 10.
     */
    public void search(String trim, int sort) {
        sortType = sort;
        this.trim = trim;
        page = 1;
        type = false;
        map.put("keywords", trim);
        map.put("order", sortType);
        map.put("category", "1");
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject1 = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject1));
        presenter.getpost("home/search", body, LiteratureBean.class);
    }

    /**
     * Drops the keywords and every search key from the map, then requests page 1 of the guide list
     * in replace mode, so the next success replaces the shown rows.
     */
    public void resetSearch() {
        page = 1;
        type = false;
        trim = null;
        map.clear();
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject1 = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject1));
        presenter.getpost("home/getGuideList", body, LiteratureBean.class);
    }

    /**
     * Receives the total hit count of a search, or 0 when a page comes back empty.
     */
    public interface onListener {
        void OnListener(int search);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
