/*
 * Shows the user's collected items of category "5" as a paged list, fetched ten at a time from the
 * folder-collection endpoint. loadData sends the first page request and then installs the refresh
 * and load-more listeners. Each gesture posts a delayed message to mHandler, which rebuilds the
 * JSON body from the shared map and page fields and calls the presenter again. Responses return
 * through success, which reads the type flag set by the last gesture to decide whether the page
 * replaces or extends collegeLiveBeans. error rolls back a failed page increment.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CollegeLiveAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.MeetingListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CollegeLiveFragment extends BasesFragment implements MyView {
    private RecyclerView rv_id;
    private CollegeLiveAdapter collegeLiveAdapter;
    private RefreshLayout mRefreshLayout ;
    /**
     * Request parameters shared by loadData and both handler cases. The map is serialized whole
     * each time a body is built, so every key left in it is sent.
     */
    private HashMap<String,Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private LinearLayout noDataLin;
    /**
     * The 1-based page sent as pageNum. Load-more increments it, refresh resets it to 1, and error
     * undoes a failed load-more's increment.
     */
    private int page = 1;
    private final int PAGE_COUNT=10;
    /**
     * Set to false by refresh and to true by load-more before each request. success reads it to
     * choose between replacing and appending, and error reads it to decide whether to undo page++.
     */
    private boolean type=false;
    private RequestBody body;
    private List<MeetingListBean.DataBean> collegeLiveBeans = new ArrayList<>();
    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }

    @Override
    public void initViews(View view) {
        rv_id = view.findViewById(R.id.rv_id);
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        noDataLin = view.findViewById(R.id.noDataLin);

        rv_id.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        rv_id.addItemDecoration(decoration);

        collegeLiveAdapter = new CollegeLiveAdapter(collegeLiveBeans,getActivity());
        rv_id.setAdapter(collegeLiveAdapter);
    }

    @Override
    public void loadData() {
        map.put("category", "5");
        map.put("pageNum", page);
        map.put("pageSize",PAGE_COUNT);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(new JSONObject(map)));
        presenter.getpost("system/collect/getFolderCollectList", body, MeetingListBean.class);
        // The listeners are attached only after the first request is sent, so a gesture before
        // loadData runs has no listener.
        initRefresh();

    }

    @Override
    public void success(Object o) {
        if (o instanceof MeetingListBean)
        {
            MeetingListBean meetingListBean = (MeetingListBean) o;
            if (meetingListBean.getData() != null && meetingListBean.getData().size() > 0) {
                // A page shorter than PAGE_COUNT is taken as the last one, so load-more is
                // switched off; a refresh switches it back on.
                if (meetingListBean.getData().size() < PAGE_COUNT) mRefreshLayout.setEnableLoadMore(false);
                // A refresh replaces the list; a load-more page is appended to the earlier items.
                if (type) {
                    // Copies the current items into a new list before adding the page, so the list
                    // from the earlier response is left unchanged. For example, 10 items plus a
                    // second page of 7 gives 17.
                    List<MeetingListBean.DataBean> merged = new ArrayList<>(collegeLiveBeans);
                    merged.addAll(meetingListBean.getData());
                    collegeLiveBeans = merged;
                } else {
                    collegeLiveBeans = meetingListBean.getData();
                }
                collegeLiveAdapter.setList(collegeLiveBeans);
                noDataLin.setVisibility(View.GONE);
            } else if (type) {
                // An empty page after a load-more means the last page was reached; the list stays.
                mRefreshLayout.setEnableLoadMore(false);
            } else {
                // On an empty or null first page the list is cleared and the empty-state view is shown.
                collegeLiveBeans.clear();
                collegeLiveAdapter.setList(meetingListBean.getData());
                noDataLin.setVisibility(View.VISIBLE);
            }


        }
    }

    @Override
    public void error(String s) {
        // Only a failed load-more steps back, so the next load-more asks for the same page again.
        // The page > 1 check keeps the value at 1 or above.
        if (type && page > 1) page--;
    }


    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessageDelayed(message, 500);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });

    }


    /**
     * Message 1 restarts from the first page and message 2 fetches the next one. Both cases finish
     * the gesture animation as soon as the request is sent, before any response arrives.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // type is cleared before the request so that success replaces the list.
                    // Load-more is re-enabled here because an earlier short page may have switched
                    // it off.
                    type = false;
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    page = 1;
                    // Clearing the map drops any other keys before the three parameters are put
                    // back.
                    map.clear();
                    map.put("category", "5");
                    map.put("pageNum", page);
                    map.put("pageSize",PAGE_COUNT);
                    JSONObject jsonObject1 = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(jsonObject1));
                    presenter.getpost("system/collect/getFolderCollectList", body, MeetingListBean.class);

                    break;
                case 2:
                    //分页参数+1
                    page++;
                    // The map keeps its earlier keys and only pageNum changes; for example, it
                    // goes from 1 to 2 on the first load-more.
                    type = true;
                    mRefreshLayout.finishLoadMore(true);

                    map.put("category", "5");
                    map.put("pageNum", page);
                    map.put("pageSize",PAGE_COUNT);
                    JSONObject jsonObject = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(jsonObject));
                    presenter.getpost("system/collect/getFolderCollectList", body, MeetingListBean.class);

                    break;

            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
