/*
 * Shows recommended journals for one subject category, with a row of subject tabs above a vertical
 * list that pages through load-more. setUi builds the tabs: a logged-in user with the
 * "hasCustomCategory" preference gets tabs from a custom-category request, and anyone else gets a
 * single "全部" tab with category id 0. Tab selection, load-more and EventBus events all end in
 * initLodging, which posts categoryId, pageNum and pageSize through the presenter. success
 * replaces the adapter data on a first page and updates it otherwise. For a non-zero category id,
 * subscribed journals for that menu id are fetched separately and handed to the adapter as a
 * second data set. The fields id, pageNum, isFirst, list and map are shared by these asynchronous
 * callbacks.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.adapter.PeriodicalSubscribedJounrnalAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.CustomCategoryListBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.bean.SubscribedJournalList;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.view.HomeJournalSubjectView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:期刊
 */
public class JournalFragment extends BasesFragment implements MyView, PeriodicalSubscribedJounrnalAdapter.onListener {
    private RelativeLayout mSubjectView;
    private RecyclerView mRecycleView;
    private RefreshLayout mSmartRefreshLayout;

    private List<PeriodicalBean.DataBean> mData1;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isFirst = true;
    private HomeJournalSubjectView homeJournalSubjectView;
    private List<CustomCategoryListBean.DataBean> data1;
    private int id = 0;
    private List<String> list = new ArrayList<>();
    private LinearLayout mData;
    private LinearLayout linNodata;
    private PeriodicalSubscribedJounrnalAdapter periodicalSubscribedJounrnalAdapter;//期刊适配器
    /**
     * Each message from the load-more listener advances the page and requests it; the message
     * content is not inspected.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pageNum++;
            initLodging();
        }
    };

    /**
     * Holds the type last passed to setUi; 1 makes the custom-category response rebuild the tabs
     * even when a tab view already exists.
     */
    private int DELETE = 0;

    @Override
    public int getLayout() {
        return R.layout.clinical_layout;
    }

    @Override
    public void initViews(View parent) {
        // Registered here and unregistered in onDestroyView, so each created view pairs one
        // register with one unregister.
        EventBus.getDefault().register(this);
        mSubjectView = parent.findViewById(R.id.subjectView);
        mRecycleView = parent.findViewById(R.id.recycleView);
        mSmartRefreshLayout = parent.findViewById(R.id.smartRefreshLayout);
        mData = parent.findViewById(R.id.lin_data);
        linNodata = parent.findViewById(R.id.lin_nodata);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void loadData() {
        periodicalSubscribedJounrnalAdapter = new PeriodicalSubscribedJounrnalAdapter(getActivity(), mData1);
        periodicalSubscribedJounrnalAdapter.setListener(this);
        mRecycleView.addItemDecoration(new ItemDecorationPowerful(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10)));
        mRecycleView.setAdapter(periodicalSubscribedJounrnalAdapter);
        setUi(0);
        initRefresh();
    }

    /**
     * Type 0 is the first load from loadData and type 1 comes from EventBus events. Type 1 empties
     * the tab labels so the custom-category response can rebuild them from scratch.
     */
    public void setUi(int type) {
        pageNum = 1;
        isFirst = true;
        DELETE = type;
        if (type == 1) {
            list.clear();
        }
        // The custom-category path requests the journal list itself once categories arrive, so no
        // initLodging call is made here.
        if (SystemUtil.isLogin() && SpzUtils.getBoolean("hasCustomCategory", false)) {
            getSubscribeSubject();
        } else {
            id = 0;
            list.clear();
            list.add("全部");
            // With a single "全部" tab, id 0 is requested first and then the tab view is rebuilt
            // from the one-item list.
            initLodging();
            initSubject();
        }
    }


    @Override
    public void success(Object o) {
        if (o instanceof PeriodicalBean) {
            mData1 = ((PeriodicalBean) o).getData();
            mData.setVisibility(View.VISIBLE);
            linNodata.setVisibility(View.GONE);
            // isFirst is set by setUi and by tab changes, so the first page after either replaces
            // the adapter data and later pages go to updateList.
            if (isFirst) {
                isFirst = false;
                periodicalSubscribedJounrnalAdapter.setData1(mData1);
            } else {
                periodicalSubscribedJounrnalAdapter.updateList(mData1);
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    private void initSubject() {
        mSubjectView.removeAllViews();
        homeJournalSubjectView = new HomeJournalSubjectView(getActivity(), list);
        mSubjectView.addView(homeJournalSubjectView);

        homeJournalSubjectView.setListener(new HomeJournalSubjectView.onSeleListener() {
            @Override
            public void OnListener(int position) {
                // A lone custom category has no "推荐" tab, so position indexes data1 directly. With
                // "推荐" at index 0 the other tabs shift by one; e.g. position 2 maps to
                // data1.get(1).
                if (list.size() == 1 && list.get(0) != "全部") {
                    id = data1.get(position).getId();
                } else {
                    if ("全部".equals(list.get(0)) || ("推荐".equals(list.get(0)) && position == 0)) {
                        id = 0;
                    } else {
                        id = data1.get(position - 1).getId();
                    }
                }

                // Changing tab restarts paging, so the new category's first page replaces the list
                // instead of being appended.
                isFirst = true;
                pageNum = 1;
                initLodging();

                // Id 0, the "全部" or "推荐" tab, has no subscribed-journal section, so that request
                // is skipped.
                if (id != 0) {
                    getSubscribePeriodicals(id);
                }
            }
        });
    }

    private void initRefresh() {
        // Pull-down refresh is off; only load-more can fetch further pages.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is closed at once, before the next page arrives; the
                // handler then increments pageNum and sends the request.
                mSmartRefreshLayout.finishLoadMore(true);
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private void initLodging() {
        // map is shared with the subscription requests, so it is cleared and refilled before the
        // body is serialised to JSON.
        map.clear();
        map.put("categoryId", id);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/getRecommendJournalList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), PeriodicalBean.class);
    }

    private void getSubscribeSubject() {
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getCustomCategoryList2", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                CustomCategoryListBean Bean = new Gson().fromJson(response, CustomCategoryListBean.class);
                data1 = Bean.getData();//学科
                // Tabs are rebuilt only after setUi(1) or when no tab view exists yet; otherwise
                // the existing tabs stay and only the journal list is reloaded with the current
                // id.
                if (DELETE == 1 || homeJournalSubjectView == null) {
                    if (data1 != null && data1.size() > 0) {
                        // "推荐" is prepended only when there are several categories; e.g. three
                        // categories give 推荐, A, B, C, while a single category gives just A.
                        if (data1.size() != 1) {
                            list.add("推荐");
                        }
                        for (CustomCategoryListBean.DataBean b : data1) {
                            list.add(b.getSecondCategory());
                        }
                    } else {
                        list.add("全部");
                    }

                    // A leading "全部" or "推荐" tab selects id 0. Otherwise the list holds one custom
                    // category, and its id is used.
                    if ("全部".equals(list.get(0)) || "推荐".equals(list.get(0))) {
                        id = 0;
                    } else {
                        id = data1.get(0).getId();
                    }

                    initSubject();
                }
                // The first page is requested whether or not the tabs were rebuilt.
                initLodging();
                if (id != 0) {
                    getSubscribePeriodicals(id);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void getSubscribePeriodicals(int menuId) {
        map.clear();
        map.put("menuId", menuId);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getSubscribedJournalListByMenuId", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                SubscribedJournalList subscribedJournalList = new Gson().fromJson(response, SubscribedJournalList.class);
                // A non-empty subscribed list marks the first loaded recommended journal as a head
                // and passes the list to the adapter. An empty one clears that mark and leaves the
                // adapter's second data set unchanged.
                if (subscribedJournalList.getData() != null && subscribedJournalList.getData().size() > 0) {
                    if (mData1 != null && mData1.size() > 0) {
                        mData1.get(0).setHead(true);
                    }
                    periodicalSubscribedJounrnalAdapter.setData2(subscribedJournalList.getData());
                } else {
                    if (mData1 != null && mData1.size() > 0) {
                        mData1.get(0).setHead(false);
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Events 1000, 1001 and 1012 each rebuild the tabs and reload from page one. Event 1013 only
     * refreshes the subscribed journals, and only when a non-zero category is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1001) {
            setUi(1);
        } else if (messageEvent.getId() == 1000) {
            setUi(1);
        } else if (messageEvent.getId() == 1012) {
            setUi(1);
        } else if (messageEvent.getId() == 1013) {
            if (id != 0) {
                getSubscribePeriodicals(id);
            }
        }
    }

    @Override
    public void OnListener(int position, PeriodicalBean.DataBean dataBean) {
        Bundle bundle = new Bundle();
        // The details screen receives the journal id as a string under "id".
        bundle.putString("id", String.valueOf(dataBean.getId()));
        IntentUtils.getIntents().Intent(getActivity(), JournalDetailsActivity.class, bundle);
    }
}
