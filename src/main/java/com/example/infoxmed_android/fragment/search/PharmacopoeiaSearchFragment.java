/*
 * Searches journals by keyword, with an optional interval filter picked in a popup, and shows the
 * results as a paged list. loadData reads the keyword, posts page 1 through updateRecyclerView,
 * then sets up the adapter, scroll paging and item taps; tapping an item marks it clicked and
 * opens JournalDetailsActivity. Choosing or clearing a filter resets to page 1, empties and hides
 * the list, and posts again with "docIf". Because TYPE is reset, the next non-empty reply replaces
 * the list, and later scroll pages are added to it through updateList. Scroll paging only runs
 * while the adapter's isFadeTips returns false.
 */
package com.example.infoxmed_android.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.adapter.PeriodicalAdapter;
import com.example.infoxmed_android.adapter.PharmacopoeiaSearchAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.example.infoxmed_android.weight.popupwindow.PeriodicalIfPopupWindow;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 药典搜索
 */
public class PharmacopoeiaSearchFragment extends BasesFragment implements MyView {

    /**
     * Search keyword read from the "trim" argument, sent as "keywords" and passed to the adapter
     * with each page.
     */
    private String trim;
    private LoadingDialog loadingDialog;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    //当前页面
    private int pageNum = 1;
    // 每页现实数量
    private int pageSize = 20;
    private RecyclerView recycleview;
    /**
     * Holds whatever list the latest reply carried; cleared and handed to the adapter when a
     * filter resets the search.
     */
    private List<PeriodicalBean.DataBean> data1 = new ArrayList<>();
    private PharmacopoeiaSearchAdapter periodicalAdapter;
    /**
     * False means the next non-empty page replaces the adapter's data; true means it goes through
     * updateList.
     */
    private boolean TYPE = false;
    /**
     * Adapter position of the last visible row, refreshed on every scroll.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout noDataLin;
    private TextView tvModifyInterval;
    private RelativeLayout mdaRelative;
    private TextView tvIfTitle;
    /**
     * Built on the first tap of the interval button and reused afterwards.
     */
    private PeriodicalIfPopupWindow periodicalIfPopupWindow;
    /**
     * Sent as "docIf" by filter requests and by later paging requests. An empty string is sent after the filter is
     * cleared.
     */
    private String ifValue;

    @Override
    public int getLayout() {
        return R.layout.pharmacopoeia_search_layout;
    }

    /**
     * Stores the keyword under "trim", where loadData reads it back.
     */
    public static PharmacopoeiaSearchFragment newInstance(String medtools) {
        Bundle args = new Bundle();
        args.putString("trim", medtools);
        PharmacopoeiaSearchFragment f = new PharmacopoeiaSearchFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void initViews(View view) {
        recycleview = view.findViewById(R.id.recycleview);
        noDataLin = view.findViewById(R.id.noDataLin);
        tvModifyInterval = view.findViewById(R.id.tv_modify_interval);
        mdaRelative = view.findViewById(R.id.relative);
        tvIfTitle = view.findViewById(R.id.tv_if_title);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider));
        recycleview.addItemDecoration(dividerItemDecoration);
        loadingDialog = new LoadingDialog(getActivity(), "加载中");

        tvModifyInterval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first tap the popup is only constructed; later taps call show on the
                // existing one.
                if (null == periodicalIfPopupWindow) {
                    periodicalIfPopupWindow = new PeriodicalIfPopupWindow(getActivity(), mdaRelative, getActivity());
                } else {
                    periodicalIfPopupWindow.show();
                }

                // The listener is set again on every tap, replacing the one from the previous tap.
                periodicalIfPopupWindow.setListener(new PeriodicalIfPopupWindow.onListener() {
                    @Override
                    public void OnListener(String data) {
                        // The picked text is both shown as the title and sent as "docIf".
                        tvIfTitle.setText(data);
                        ifValue = data;

                        // Resetting TYPE and pageNum makes the next reply start a fresh list from
                        // page 1.
                        TYPE = false;
                        // 清空原有的列表
                        pageNum = 1;
                        map.clear();
                        map.put("keywords", trim);
                        map.put("pageNum", pageNum);
                        map.put("pageSize", pageSize);
                        map.put("docIf", ifValue);
                        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                        // The old results are dropped and the list hidden while the filtered
                        // request is running; a non-empty reply makes it visible again.
                        data1.clear();
                        recycleview.setVisibility(View.GONE);
                        periodicalAdapter.setData1(data1, trim);

                    }

                    @Override
                    public void OnClearListener() {
                        // Clearing shows the default label and sends an empty "docIf" from now on.
                        tvIfTitle.setText("默认区间");
                        ifValue = "";

                        TYPE = false;
                        // 清空原有的列表
                        pageNum = 1;
                        map.clear();
                        map.put("keywords", trim);
                        map.put("pageNum", pageNum);
                        map.put("pageSize", pageSize);
                        map.put("docIf", ifValue);
                        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                        data1.clear();
                        recycleview.setVisibility(View.GONE);
                        periodicalAdapter.setData1(data1, trim);
                    }
                });
            }
        });
    }


    @Override
    public void loadData() {

        trim = getArguments().getString("trim");
        // Posts page 1 with the keyword read just above.
        updateRecyclerView();
        periodicalAdapter = new PharmacopoeiaSearchAdapter(getActivity(), data1);
        recycleview.setAdapter(periodicalAdapter);
        initUpdata();
        // The callback type comes from PeriodicalAdapter while the adapter is a
        // PharmacopoeiaSearchAdapter.
        periodicalAdapter.setListener(new PeriodicalAdapter.onListener() {
            @Override
            public void OnListener(int position, PeriodicalBean.DataBean dataBean) {
                // The item is marked clicked and its row redrawn before the detail screen opens
                // with the item and its id.
                dataBean.setClick(true);
                periodicalAdapter.notifyItemChanged(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", dataBean);
                bundle.putString("id", String.valueOf(dataBean.getId()));
                IntentUtils.getIntents().Intent(getActivity(), JournalDetailsActivity.class, bundle);
            }
        });

    }


    @Override
    public void success(Object object) {

        if (object instanceof PeriodicalBean) {

            // Null data becomes an empty list, so the check below only has to look at the size.
            data1 = ((PeriodicalBean) object).getData();
            if (data1 == null) {
                data1 = new ArrayList<>();
            }
            // An empty page only shows a toast and leaves visibility alone, so a list hidden by a
            // filter reset stays hidden.
            if (data1 != null && data1.size() > 0) {
                recycleview.setVisibility(View.VISIBLE);
                noDataLin.setVisibility(View.GONE);
                // 有数据
                if (TYPE) {
                    periodicalAdapter.updateList(data1, trim);
                } else {
                    TYPE = true;
                    periodicalAdapter.setData1(data1, trim);
                }

            } else {
                // 没数据
                ToastUtils.show("没搜到~");

            }
        }

    }


    /**
     * Posts the current page; "docIf" is added only once a filter has been picked or cleared, so
     * until then the key is absent.
     */
    private void updateRecyclerView() {
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (ifValue != null) {
            map.put("docIf", ifValue);
        }
        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);

    }

    /**
     * Adds the scroll listener: onScrolled records the last visible row, and onScrollStateChanged
     * loads the next page when scrolling stops at the end.
     */
    private void initUpdata() {

        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows, lastVisibleItem 19 gives 19 + 1 == 20, so page 2 is
                // requested, but only while isFadeTips returns false.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !periodicalAdapter.isFadeTips() && (lastVisibleItem + 1 == periodicalAdapter.getItemCount())) {
                    // 更新
                    pageNum++;
                    updateRecyclerView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }


    /**
     * Failures leave the screen and page number unchanged.
     */
    @Override
    public void error(String error) {

    }
}
