/*
 * Lists documents for one category in a CustomRefreshRecyclerView that loadData creates and adds
 * into the layout's container. The category id comes from the arguments set by newInstance.
 * getList posts type 0, categoryId, pageNum and pageSize as JSON through the presenter, and
 * load-more goes through a Handler message that increments pageNum first. success treats the first
 * page and later pages separately and turns load-more off when a page returns fewer than pageSize
 * items. error rolls back the increment for later pages. Item clicks open the document detail for
 * logged-in users after a repeat-click check.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Describe:文献库文章页面
 */
public class JournalLibraryDocFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean> {
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private DocumentAdapter documentAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isFirst = true;
    private LinearLayout mLinearlayout;
    private int id;

    @Override
    public int getLayout() {
        return R.layout.new_clinicalcase_level_layout;
    }

    /**
     * loadData reads the category id back from these arguments under the key "id".
     */
    public static JournalLibraryDocFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        JournalLibraryDocFragment journalLibraryDocFragment = new JournalLibraryDocFragment();
        journalLibraryDocFragment.setArguments(bundle);
        return journalLibraryDocFragment;
    }

    @Override
    public void initViews(View parent) {
        mLinearlayout = parent.findViewById(R.id.linearlayout);
    }

    @Override
    public void loadData() {
        id = getArguments().getInt("id");
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);//禁用下拉刷新
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
        mLinearlayout.addView(mCustomRecyclerView);
        // The adapter starts with null data; the first page is delivered through refreshAdapter
        // with isFirst true.
        documentAdapter = new DocumentAdapter(getActivity(), R.layout.item_homeliterature, null);
        documentAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(documentAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        getList();
    }

    @Override
    public void success(Object o) {
        if (o instanceof LiteratureBean) {
            List<LiteratureBean.DataBean> data = ((LiteratureBean) o).getData();
            if (data != null && data.size() > 0) {
                // With pageSize 10, a first page of 7 items is shown and load-more is disabled at
                // once, while a full page of 10 leaves it on.
                if (isFirst) {
                    mCustomRecyclerView.showRecyclerView();
                    documentAdapter.refreshAdapter(data, isFirst);
                    if (data.size() < pageSize) {//=0 已经提示过了   >0  没有了
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                    isFirst = false;
                } else {
                    mCustomRecyclerView.finishLoadMore();//下拉加载更多完成
                    documentAdapter.refreshAdapter(data, isFirst);
                    if (data.size() < pageSize) {//=0 已经提示过了   >0  没有了
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            } else {
                // An empty first page shows the empty view. An empty later page closes the
                // load-more indicator and disables further loading.
                if (isFirst) {
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        // A failed later page undoes the increment so the next load-more asks again; e.g. a failed
        // page 3 sets pageNum back to 2, and the next attempt requests 3. A failed first page
        // leaves the view and page number as they are.
        if (!isFirst) {
            mCustomRecyclerView.finishLoadMore();
            pageNum--;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1, the value sent by the load-more listener, triggers a page request.
            if (msg.what == 1) {
                pageNum++;
                getList();
            }
        }
    };

    private void getList() {
        map.clear();
        map.put("type", 0);
        map.put("categoryId", id);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/getDocumentListByCategory", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), LiteratureBean.class);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, LiteratureBean.DataBean item, Object payload) {
        // Clicks that NoDoubleClick.check(500) flags are dropped before any tracking or
        // navigation.
        if (NoDoubleClick.check(500)) {
            return;
        }
        // The tracking call and navigation happen only when isLogin() returns true; otherwise the
        // click does nothing further here.
        if (isLogin()) {
            DotUtile.requestRetrofit("1", item.getId(), SpzUtils.getStringsUserId());//埋点
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(item.getId()));
            IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, LiteratureBean.DataBean item, Object payload) {
    }
}
