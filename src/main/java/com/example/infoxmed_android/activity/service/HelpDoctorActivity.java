/*
 * Shows the signed-in user's recently read items as day groups in an ExpandableListView, loaded a
 * page at a time from the "user/getRecentRead" endpoint. initData posts page 1, and each load-more
 * gesture sends a message to mHandler, which advances pageNum and posts the next page. Every
 * response arrives in success(): the first non-empty page creates the adapter, and later pages are
 * appended to allData, where groups with the same day are merged before the adapter gets the
 * combined list. Pull-to-refresh is turned off, so paging only moves forward.
 */
package com.example.infoxmed_android.activity.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.RecentReadAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.RecentReadBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HelpDoctorActivity extends BaseActivity implements MyView {

    private LinearLayout noDataLin;
    private RefreshLayout mRefreshLayout;
    /**
     * Starts at 1 and is only raised by mHandler, so requests go out as page 1, 2, 3 and so on, 20
     * items each.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * One map is reused for every request body and its pageNum entry is overwritten on each page.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Collects each non-empty page in arrival order; the merge loop in success() keeps one entry
     * per day.
     */
    private List<RecentReadBean.DataBean> allData = new ArrayList<>();
    private RecentReadAdapter recentReadAdapter;
    /**
     * Stays true until a non-empty page has built the adapter. It decides whether success()
     * creates the adapter or merges, and whether an empty page shows the no-more toast.
     */
    private boolean first = true;
    private ExpandableListView expandablelistview;

    @Override
    public int intiLayout() {
        return R.layout.activity_help_doctor;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("最近阅读").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        noDataLin = (LinearLayout) findViewById(R.id.noDataLin);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.smarrefresh);
        expandablelistview = findViewById(R.id.expandablelistview);
        expandablelistview.setDividerHeight(DensityUtil.dip2px(this,10f));
        mRefreshLayout.setEnableRefresh(false);
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header click, so tapping a day header never
                // collapses its group.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("user/getRecentRead", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), RecentReadBean.class);
        initRefresh();
    }

    @Override
    public void success(Object o) {
        if (o instanceof RecentReadBean) {
            List<RecentReadBean.DataBean> data = ((RecentReadBean) o).getData();
            if (data != null && data.size() > 0) {
                allData.addAll(data);
                if (first) {
                    // The adapter is built from this first page's list; later pages hand it
                    // allData through setData_list.
                    recentReadAdapter = new RecentReadAdapter(this, data);
                    expandablelistview.setAdapter(recentReadAdapter);
                    expandablelistview.setVisibility(View.VISIBLE);
                    noDataLin.setVisibility(View.GONE);
                    expandablelistview.setGroupIndicator(null);
                    first = false;
                } else {
                    // Merge groups that share the same day
                    for (int i = 0; i < allData.size(); i++) {
                        // Compares each group with every later one and moves the later group's
                        // sub-items into the earlier one.
                        for (int j = i + 1; j < allData.size(); j++) {
                            if (allData.get(i).getDay().equals(allData.get(j).getDay())) {
                                allData.get(i).getSubList().addAll(allData.get(j).getSubList());
                                allData.remove(j);
                                // Going back one step re-checks the element that shifted into slot
                                // j. For example, days [A,B,B,C] merge the second B into the
                                // first, giving [A,B,C], and C at the new slot 2 is still checked.
                                j--;
                            }
                        }
                    }
                    mRefreshLayout.finishLoadMore(true);
                    recentReadAdapter.setData_list(allData);
                }
                // Groups are expanded again after every page, so new and merged groups open as
                // well.
                for (int i = 0; i < allData.size(); i++) {
                    expandablelistview.expandGroup(i);
                }
            } else {
                // An empty page ends the load-more spinner. The toast only appears after a first
                // page has been shown, so an empty first page stays silent.
                mRefreshLayout.finishLoadMore();
                if (!first) {
                    ToastUtils.show("暂无更多");
                }
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more request goes through mHandler instead of calling the presenter
                // directly here.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Increments before posting, so the first load-more asks for page 2.
                pageNum++;
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                presenter.getpost("user/getRecentRead", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), RecentReadBean.class);
            }
            return false;
        }
    });
}
