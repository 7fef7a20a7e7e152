/*
 * Shows a paged list of journals for one category, with the subscribed journals placed in a header
 * row ahead of the first page. Loading happens in two steps. The subscribed list is fetched first:
 * all of it when categoryId is 0, otherwise by menu id. Its callback then requests page pageNum of
 * getJournalListByCategory, so the header data is already in hand when the first page is built.
 * The TYPE flag chooses between rebuilding the list with setData1 and passing the page to
 * updateList; refresh clears it and pageNum, load-more increments pageNum, and both go through
 * mHandler to updateRecyclerView. An EventBus message with id 1013 re-fetches only the subscribed
 * header.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.adapter.PeriodicalSubscribedJounrnalAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.bean.SubscribedJournalList;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PeriodicalFragment extends BasesFragment implements MyView, PeriodicalSubscribedJounrnalAdapter.onListener {

    /**
     * Request parameters shared by all requests here; the request builders below clear it before
     * filling it, so keys from one request (menuId versus categoryId, pageNum and pageSize) don't
     * leak into the next body.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * pageNum starts at 1 and is advanced by load-more; pageSize 10 also serves as the end test,
     * since a page with fewer than 10 rows turns load-more off.
     */
    private int   pageNum = 1, pageSize = 10;
    private PeriodicalSubscribedJounrnalAdapter periodicalAdapter;
    private RecyclerView mRecycleView;
    private LinearLayout mNoData;
    private RefreshLayout mRefreshLayout;
    private List<PeriodicalBean.DataBean> dataBeans;
    /**
     * 0 means the header comes from the unfiltered getSubscribedJournalList endpoint instead of
     * the by-menu one; the same value is sent as menuId for the header and as categoryId for the
     * pages.
     */
    private int categoryId;
    /**
     * False until the first page of the current load or refresh has been shown; while false, the
     * next page response rebuilds the adapter list with the header, and once true, responses go to
     * updateList.
     */
    private boolean TYPE = false;
    /**
     * Latest subscribed journals; handed to the adapter with the first page and replaced on each
     * header refresh.
     */
    private List<SubscribedJournalList.DataDTO> subscribedList;

    /**
     * The category id travels in the arguments Bundle and is read back in loadData.
     */
    public static PeriodicalFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        PeriodicalFragment fragment = new PeriodicalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews(View view) {
        LogUtil.d("view", "view");
        mNoData = view.findViewById(R.id.lin_nodata);
        mRecycleView = view.findViewById(R.id.recycleView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Created with null data; the real list arrives through setData1 once the first page is
        // loaded.
        periodicalAdapter = new PeriodicalSubscribedJounrnalAdapter(getActivity(), null);
        // Separates rows with a 10dp band in color_F5F7FB, converted to pixels for this screen.
        ItemDecorationPowerful item = new ItemDecorationPowerful(LinearLayout.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
        mRecycleView.addItemDecoration(item);
        mRecycleView.setAdapter(periodicalAdapter);
        periodicalAdapter.setListener(this);
    }

    @Override
    public void loadData() {
        LogUtil.d("loadData", "loadData");
        categoryId = getArguments().getInt("categoryId");
        // Guarded so a repeated loadData does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (categoryId == 0) {
            getAllList();
        } else {
            map.put("menuId", categoryId);
            // Non-zero category: the subscribed list for this menu goes through the presenter, and
            // success then calls getJournalListByCategory for the first page.
            presenter.getpost("home/getSubscribedJournalListByMenuId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SubscribedJournalList.class);

        }
        initRefresh();

    }

    @Override
    public int getLayout() {
        return R.layout.periodical_layout;
    }

    @Override
    public void success(Object data) {
        // Page responses from the presenter, which come from getAllList's follow-up request on
        // first load and from updateRecyclerView on refresh or load-more.
        if (data instanceof PeriodicalBean) {
            PeriodicalBean bean = (PeriodicalBean) data;
            mNoData.setVisibility(View.GONE);
            List<PeriodicalBean.DataBean> data1 = bean.getData();
            if (TYPE) {
                periodicalAdapter.updateList(bean.getData());
                // A short page marks the end: with pageSize 10, a page of 7 rows disables
                // load-more, while a null page leaves it enabled.
                if (data1 != null && data1.size() < pageSize) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                TYPE = true;
                List<PeriodicalBean.DataBean> listss = new ArrayList<>();
                // A placeholder row flagged as head goes in front of the journals so the adapter
                // can draw the subscribed list there; it is added only when there is at least one
                // subscription.
                if (subscribedList != null && subscribedList.size() > 0) {
                    PeriodicalBean.DataBean dataBean = new PeriodicalBean.DataBean();
                    dataBean.setHead(true);
                    listss.add(dataBean);
                }
                // getData() may be null when the page has no rows, so it is only added when
                // present.
                if (data1 != null) {
                    listss.addAll(data1);
                }
                periodicalAdapter.setData1(listss, subscribedList);
                if (data1 != null && data1.size() < pageSize) {
                    mRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else if (data instanceof SubscribedJournalList) {
            // Reached from the by-menu request in loadData; the list is stored for the header
            // before the first page is fetched.
            SubscribedJournalList subscribedJournalList = (SubscribedJournalList) data;
            subscribedList = subscribedJournalList.getData();
            getJournalListByCategory();
        }
    }

    @Override
    public void error(String errorMsg) {
        // Presenter errors are logged and shown as a toast, while the OkHttp callbacks below only
        // log.
        LogUtil.e("error", errorMsg);
        ToastUtils.show(errorMsg);
    }


    /**
     * 刷新或加载更多时请求期刊列表
     */
    private void updateRecyclerView() {
        // Serves both refresh and load-more; mHandler has already set pageNum (and TYPE on
        // refresh), so success either rebuilds the list or passes the page to updateList.
        map.clear();
        map.put("categoryId", categoryId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/getJournalListByCategory", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);

    }

    /**
     * Id 1013 re-fetches only the subscribed header, leaving pageNum, TYPE and the loaded pages as
     * they are; MAIN mode delivers it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1013) {
            if (categoryId == 0) {
                updateRecyclerViewss();
            } else {
                updateRecyclerViews();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus keeps no reference to the destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Resets paging state so a later loadData on this instance starts again from page 1 with a
        // rebuilt header.
        map.clear();
        mRecycleView = null;
        subscribedList = null;
        TYPE = false;
        pageNum = 1;
    }


    /**
     * 根据条件分类获取期刊列表
     */
    private void getJournalListByCategory() {
        map.clear();
        map.put("categoryId", categoryId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Handles the response the same way as the PeriodicalBean branch of success, but through a
        // direct OkHttp call instead of the presenter; it runs only after the by-menu subscribed
        // list arrives.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getJournalListByCategory", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // Failures are only logged, with no toast and no change to the empty-state view.
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String result) {
                // A null body is ignored; otherwise the body is parsed with Gson straight into
                // PeriodicalBean.
                if (result != null) {
                    PeriodicalBean bean = new Gson().fromJson(result, PeriodicalBean.class);
                    mNoData.setVisibility(View.GONE);
                    List<PeriodicalBean.DataBean> data1 = bean.getData();
                    if (TYPE) {
                        periodicalAdapter.updateList(bean.getData());
                        if (data1 != null && data1.size() < pageSize) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        TYPE = true;
                        List<PeriodicalBean.DataBean> listss = new ArrayList<>();
                        if (subscribedList != null && subscribedList.size() > 0) {
                            PeriodicalBean.DataBean dataBean = new PeriodicalBean.DataBean();
                            dataBean.setHead(true);
                            listss.add(dataBean);
                        }
                        if (data1 != null) {
                            listss.addAll(data1);
                        }
                        periodicalAdapter.setData1(listss, subscribedList);
                        if (data1 != null && data1.size() < pageSize) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取全部列表 已经订阅显示在头部
     */
    private void getAllList() {
        map.clear();
        // The subscribed list is requested with an empty parameter map.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getSubscribedJournalList", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String result) {
                if (result != null) {
                    SubscribedJournalList subscribedJournalList = new Gson().fromJson(result, SubscribedJournalList.class);
                    subscribedList = subscribedJournalList.getData();
                    // Refilled inside the callback, after subscribedList is stored, so the first
                    // page request carries categoryId 0 and the current pageNum.
                    map.clear();
                    map.put("categoryId", categoryId);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("home/getJournalListByCategory", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                }
            }
        });
    }

    /**
     * Header-only refresh for a menu category: only refreshHead is called, and pageNum, TYPE and
     * the loaded rows are not reset here.
     */
    private void updateRecyclerViews() {
        map.clear();
        map.put("menuId", categoryId);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getSubscribedJournalListByMenuId", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String result) {
                if (result != null) {
                    SubscribedJournalList subscribedJournalList = new Gson().fromJson(result, SubscribedJournalList.class);
                    subscribedList = subscribedJournalList.getData();
                    periodicalAdapter.refreshHead(subscribedList);
                }
            }
        });
    }

    /**
     * Same as updateRecyclerViews but for categoryId 0, using the unfiltered subscribed list
     * endpoint.
     */
    private void updateRecyclerViewss() {
        map.clear();
        OkHttpUtils.build().postAsync(Urls.BASEURL + "home/getSubscribedJournalList", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: " + e.toString());
            }

            @Override
            public void onResponse(String result) {
                if (result != null) {
                    SubscribedJournalList subscribedJournalList = new Gson().fromJson(result, SubscribedJournalList.class);
                    subscribedList = subscribedJournalList.getData();
                    periodicalAdapter.refreshHead(subscribedList);
                }
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both gestures post to mHandler instead of sending a request directly; what 1 is
                // load-more and what 2 is refresh.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void OnListener(int flag, PeriodicalBean.DataBean bean) {
        Bundle bundle = new Bundle();
        // Only the journal id is passed, as a string under "id".
        bundle.putString("id", String.valueOf(bean.getId()));
        IntentUtils.getIntents().Intent(getActivity(), JournalDetailsActivity.class, bundle);
    }

    /**
     * Built with the no-argument Handler, so messages run on the Looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PeriodicalFragment.this.pageNum = PeriodicalFragment.this.pageNum + 1;
                    // finishLoadMore is called before the next page is requested, so the footer
                    // closes without waiting for the response.
                    mRefreshLayout.finishLoadMore(true);
                    break;
                case 2:
                    PeriodicalFragment.this.pageNum = 1;
                    // Clearing TYPE makes the next response rebuild the list with the header
                    // instead of going to updateList; load-more is re-enabled in case an earlier
                    // short page turned it off.
                    TYPE = false;
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    break;
            }
            // Runs after either case, so both gestures end in a request for the current pageNum.
            updateRecyclerView();
        }
    };
}
