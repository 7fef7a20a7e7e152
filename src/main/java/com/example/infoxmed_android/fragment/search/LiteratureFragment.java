/*
 * Runs a keyword literature search and shows the paged results in a list, with field tabs along
 * the top and a sort/filter bar above the list. Every request is built in the shared map and
 * posted to "home/search"; replies come back through success and failures through error. Tab, sort
 * and filter actions reset paging through replacement and set isFirst, so the next reply replaces
 * the list. Load-more only raises pageNum and reuses the keyword, field, order and filter string
 * already stored. Results whose ids are in the local read-status store are flagged as read before
 * they are shown.
 */
package com.example.infoxmed_android.fragment.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.LiteratureSearchAdapter;
import com.example.infoxmed_android.adapter.home.HomeDocSortAdapter;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.sqlite.ReadStatusDataSource;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.HomeSearchSortView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Acts as the presenter's view: the presenter is built with this fragment, and LiteratureBean
 * replies are handled in success.
 */
public class LiteratureFragment extends BasesFragment implements MyView {
    private RecyclerView mHeadSortRecyclerView;
    private RecyclerView mRecycleView;
    private RefreshLayout mSmartRefreshLayout;
    private String trim;//搜索的关键词
    private LiteratureSearchAdapter homeLiteratureAdapter;
    private HomeSearchSortView homeSearchSortview;
    /**
     * Request fields, cleared and refilled before each request except the very first in loadData,
     * so keys from an earlier search do not carry over.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Starts at 1. replacement resets it to 1, and only the load-more handler increases it.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private String screenText; //筛选的条件
    private long startTimes;//开始的时间
    private long entTimes;//结束的时间
    private long seniorSearchStarTime;
    private long seniorSearchEndTime;
    private String timeType;
    /**
     * Holds only the list from the last reply, not everything shown so far, because success
     * overwrites it on each response.
     */
    private List<LiteratureBean.DataBean> data1;
    private LinearLayout noDataLin;
    /**
     * Lets the "valid search" event be logged once per fragment instance, on the first item
     * opened.
     */
    private boolean isFirstClick = true;
    /**
     * True means the next non-empty reply replaces the list and refreshes the sort bar, and an
     * empty reply shows the no-data view. False means replies are appended and an empty one only
     * shows a toast.
     */
    private boolean isFirst = true;
    /**
     * Filter sent to the server. It is emptied before initEstimateTime rebuilds it, while
     * load-more and tab requests send whatever it already holds.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private ReadStatusDataSource readStatusDataSource;
    /**
     * Last order picked in the sort bar, where type 5 is stored as 0. Load-more and filter
     * requests send it again.
     */
    private int sortType = 0;
    private int lanmutype;
    private TextView mTvName;
    /**
     * Ids of items already read, loaded once in initViews and dropped in onDestroy. Ids inserted
     * later are not added to this list.
     */
    private List<String> allReadStatus;
    private TextView tv_ai_search;
    private long ultimatelysStarTime;
    private long ultimatelysEndTime;
    private LoadingDialog loadingDialog;
    /**
     * Handles the load-more message: message 1 moves to the next page and repeats the current
     * search with all the stored criteria.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                pageNum += 1;
                map.clear();
                map.put("order", sortType);
                map.put("filter", stringBuilder.toString());
                map.put("keywords", trim);
                map.put("field", field);
                map.put("category", lanmutype);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), LiteratureBean.class);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    private String field;


    /**
     * Stores the keyword under "trim", the field under "field" and the category under "type".
     * initViews and loadData read them back from the arguments.
     */
    public static LiteratureFragment newInstance(String param1, String param2, int lanmutype) {
        Bundle args = new Bundle();
        args.putString("trim", param1);
        args.putString("field", param2);
        args.putInt("type", lanmutype);
        LiteratureFragment fragment = new LiteratureFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initViews(View view) {
        /**
         * 搜索内容
         */
        trim = getArguments().getString("trim");
        field = getArguments().getString("field");
        mHeadSortRecyclerView = view.findViewById(R.id.sortRecyclerView);
        mHeadSortRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecycleView = view.findViewById(R.id.recycleView);
        mSmartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        homeSearchSortview = view.findViewById(R.id.home_search_sortview);
        noDataLin = view.findViewById(R.id.noDataLin);
        mTvName = view.findViewById(R.id.tv_name);
         loadingDialog = new LoadingDialog(getActivity(),"加载中");
        tv_ai_search = view.findViewById(R.id.tv_ai_search);
        tv_ai_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the AI search page with the stored token, followed by the keyword as the
                // content parameter.
                bundle.putString("url",LinkWeb.aiSearch+ SpzUtils.getString("token")+"&content="+trim);
               IntentUtils.getIntents().Intent(getActivity(), BaseWebViewActivity.class,bundle);
            }
        });
        /**
         * 获取本地存储的阅读记录的文献
         */
        readStatusDataSource = new ReadStatusDataSource(getActivity());
        // Opened here and closed in onDestroy, and it stays open in between so item clicks can
        // write to it.
        readStatusDataSource.open();
        // Read marks are loaded only when "readingSaid" is 0 or 1. For any other value
        // allReadStatus stays null, and no result is flagged as read in success.
        if (SpInfoUtil.getInt("readingSaid",0)==0||SpInfoUtil.getInt("readingSaid",0)==1){
            allReadStatus = readStatusDataSource.getAllReadStatus();
        }
    }

    @Override
    public void loadData() {
        DotUtile.addUserUA(getActivity(), "[APP]文献搜索");
        /**
         * 搜索头部
         */
        List<String> headList = getHeadList();
        HomeDocSortAdapter homeDocSortAdapter = new HomeDocSortAdapter(getActivity(), headList);
        mHeadSortRecyclerView.setAdapter(homeDocSortAdapter);
        mHeadSortRecyclerView.addItemDecoration(new ItemDecorationPowerful(0, getActivity().getColor(R.color.color_F5F7FB), DensityUtil.dip2px(getActivity(), 10)));
        homeDocSortAdapter.setListener(new HomeDocSortAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                homeDocSortAdapter.setSelePosition(position);
                String title = headList.get(position);
                // Goes back to page 1 before the field changes, so the new tab does not continue
                // from the old page number.
                replacement();
                if ("全部".equals(title)){
                    // The first tab, "全部", is sent as an empty field, which means all fields.
                    // Every other tab sends its own title.
                    field ="";
                }else {
                    field =title;
                }
                isFirst = true;
                getSearchList();
            }
        });

        /**
         * 搜索列表
         */
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecycleView.addItemDecoration(new ItemDecorationPowerful(1, getActivity().getColor(R.color.color_F5F7FB), DensityUtil.dip2px(getActivity(), 10)));
        // With no keyword, nothing is requested and neither the adapter nor any listener is
        // attached, so only the plain no-data text is set.
        if (trim!=null&&!trim.isEmpty()) {
            lanmutype = getArguments().getInt("type");
            // The first request has no order or filter key, so the server's defaults apply.
            map.put("keywords", trim);
            map.put("field", field);
            map.put("category", lanmutype);
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(map)), LiteratureBean.class);
            loadingDialog.show();
            // data1 is still null here. The list is filled once the first reply runs setData1.
            homeLiteratureAdapter = new LiteratureSearchAdapter(getActivity(), data1,trim);
            mRecycleView.setAdapter(homeLiteratureAdapter);
            initListener();
            initRefresh();
            mTvName.setText("暂无数据,尝试AI搜索吧！");
            tv_ai_search.setVisibility(View.VISIBLE);
        }else {
            mTvName.setText("暂无数据");
            tv_ai_search.setVisibility(View.GONE);
        }

    }

    private void initRefresh() {
        // Pull-to-refresh is turned off, so load-more is the only gesture.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is finished at once and the request goes out through mHandler. Empty
                // or failed pages give no footer state, only a toast or a log.
                mSmartRefreshLayout.finishLoadMore(true);
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private void initListener() {
        homeLiteratureAdapter.setListener(new LiteratureSearchAdapter.onListener() {
            @Override
            public void OnListener(int pos, LiteratureBean.DataBean dataBean) {
                if (isLogin()) {
                    // When the check returns true, the click is ignored.
                    if (NoDoubleClick.check(500))
                        return;
                    if (isFirstClick == true) {
                        isFirstClick = false;
                        DotUtile.addUserUA(getActivity(), "[APP]文献搜索有效");
                    }
                    // The item is marked read and redrawn at once, and its id is also saved so
                    // later searches flag it too.
                    dataBean.setClick(true);
                    homeLiteratureAdapter.notifyItemChanged(pos);
                    DotUtile.requestRetrofit("1", dataBean.getId(), SpzUtils.getStringsUserId());
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(dataBean.getId()));
                    IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class, bundle);
                    readStatusDataSource.insertReadStatus(String.valueOf(dataBean.getId()));
                }
            }
        });
        /**
         * 搜索的筛选和条件
         */
        homeSearchSortview.setListener(new HomeSearchSortView.onListener() {
            @Override
            public void OnListener(int type) {
                isFirst = true;
                replacement();
                homeLiteratureAdapter.setData1(data1);
                homeLiteratureAdapter.notifyDataSetChanged();
                // The filter is rebuilt from the stored screen values, so a change in sort keeps
                // the active filter.
                stringBuilder.delete(0, stringBuilder.length());
                initEstimateTime();
                map.clear();
                map.put("keywords", trim);
                map.put("filter", stringBuilder.toString());
                // Type 5 sends order "0" and stores 0 in sortType. Every other type is sent as its
                // number in string form.
                if (type == 5) {
                    map.put("order", "0");
                    sortType = 0;
                } else {
                    map.put("order", type + "");
                    sortType = type;
                }
                map.put("field", field);
                map.put("pageNum", pageNum);
                map.put("category", lanmutype);
                map.put("pageSize", pageSize);
                JSONObject jsonObject = new JSONObject(map);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString());
                presenter.getpost("home/search", body, LiteratureBean.class);
            }

            @Override
            public void OnListenerScreen(String text, long startTime, long enttime) {
                /**
                 * 点击顶部搜索的筛选
                 */
                if (text!=null&&!text.isEmpty()){
                    tv_ai_search.setVisibility(View.GONE);
                    mTvName.setText("暂无数据");
                }else {
                    tv_ai_search.setVisibility(View.VISIBLE);
                    mTvName.setText("暂无数据,尝试AI搜索吧！");
                }
                replacement();
                isFirst = true;
                stringBuilder.delete(0, stringBuilder.length());
                // With no dates and no text, the request has no filter key. The stored startTimes,
                // entTimes and screenText are left as they were.
                if (startTime == 0 && enttime == 0 && text.isEmpty()) {
                    map.clear();
                    map.put("keywords", trim);
                    map.put("category", lanmutype);
                    map.put("field", field);
                    map.put("order", sortType);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map)), LiteratureBean.class);
                } else {
                    // Stored so that later sort changes rebuild the same filter through
                    // initEstimateTime.
                    entTimes = enttime;
                    startTimes = startTime;
                    screenText = text;
                    initEstimateTime();
                    map.clear();
                    map.put("keywords", trim);
                    map.put("filter", stringBuilder.toString());
                    map.put("order",  sortType);
                    map.put("field", field);
                    map.put("category", lanmutype);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            new Gson().toJson(map)), LiteratureBean.class);
                }
            }
        });
    }

    @Override
    public void success(Object success) {
        if (success instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) success;
            // Closed on every LiteratureBean reply, empty or not, so the first load never leaves
            // it showing.
            loadingDialog.close();
            data1 = literatureBean.getData();
            if (data1 != null&&data1.size()>0) {
                /**
                 * 对阅读记录进行匹配
                 */
                if (allReadStatus!=null&&allReadStatus.size()>0) {
                    // A set gives one lookup per item. For example, if the stored ids are "12" and
                    // "34", only the item with id 34 out of 12, 34 and 56... rather, items with id
                    // 12 and 34 are flagged, and 56 is not.
                    Set<String> geHashSet = new HashSet<>(allReadStatus);
                    for (LiteratureBean.DataBean datum : data1) {
                        if (geHashSet.contains(String.valueOf(datum.getId()))) {
                            datum.setClick(true);
                        }
                    }
                }
                if (isFirst) {
                    homeLiteratureAdapter.setData1(data1,trim);
                    // The total count comes from the first item's totalHits string. parseDouble
                    // throws if that string is not numeric, and qianweifenge then adds thousands
                    // separators.
                    String formattedIntegerWithCommas = qianweifenge(Double.parseDouble(data1.get(0).getTotalHits()));
                    homeSearchSortview.setVisibility(View.VISIBLE);
                    homeSearchSortview.setSearchNum(formattedIntegerWithCommas);
                    homeSearchSortview.seyTirm(getArguments().getString("trim"));
                    homeSearchSortview.setActivity(getActivity());
                    noDataLin.setVisibility(View.GONE);
                    mRecycleView.setVisibility(View.VISIBLE);
                    isFirst = false;
                } else {
                    homeLiteratureAdapter.updateList(data1,trim);
                }
            } else {
                // An empty first page hides the list and the sort bar. An empty later page only
                // shows "没有更多".
                if (isFirst) {
                    homeSearchSortview.setVisibility(View.GONE);
                    noDataLin.setVisibility(View.VISIBLE);
                    mRecycleView.setVisibility(View.GONE);
                } else
                    ToastUtils.show("没有更多");
            }
        }
    }

    @Override
    public void error(String string) {
        LogUtil.d("error", string);
        loadingDialog.close();
        // Only a failure on the first page switches to the no-data view. A failed load-more is
        // only logged, and pageNum stays increased.
        if (isFirst) {
            homeSearchSortview.setVisibility(View.GONE);
            noDataLin.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        }
    }

    /**
     * With the "#,##0" pattern, 1234567.0 gives "1,234,567" and 0 gives "0". Fractions are rounded
     * away.
     */
    public static String qianweifenge(double vaue) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0");
        return decimalFormat.format(vaue);
    }

    private void initEstimateTime() {
        // Priority: both ranges give their intersection, then the screen range alone, then the
        // advanced range joined by timeType. The text is added after the date part in every case.
        if (startTimes != 0 && entTimes != 0 && seniorSearchStarTime != 0 && seniorSearchEndTime != 0) {
            intersection();
            stringBuilder.append("@@AND$$doc_publish_time$$" + DateUtils.times2(String.valueOf(ultimatelysStarTime)) + "$$" + DateUtils.times2(String.valueOf(ultimatelysEndTime)));
        } else if (startTimes != 0 && entTimes != 0) {
            stringBuilder.append("@@AND$$doc_publish_time$$" + DateUtils.times2(String.valueOf(startTimes)) + "$$" + DateUtils.times2(String.valueOf(entTimes)));
        } else if (seniorSearchStarTime != 0 && seniorSearchEndTime != 0) {
            // Only "AND", "OR" and "NOT" add the advanced range. Any other timeType, or null, adds
            // no date part.
            if (timeType != null && timeType.equals("AND")) {
                stringBuilder.append("@@AND$$doc_publish_time$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            } else if (timeType != null && timeType.equals("OR")) {
                stringBuilder.append("@@OR$$doc_publish_time$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            } else if (timeType != null && timeType.equals("NOT")) {
                stringBuilder.append("@@NOT$$doc_publish_time$$" + DateUtils.times2(String.valueOf(seniorSearchStarTime)) + "$$" + DateUtils.times2(String.valueOf(seniorSearchEndTime)));
            }
        }
        // screenText is appended exactly as given, after any date clause.
        if (screenText != null&&!screenText.isEmpty()) {
            stringBuilder.append(screenText);
        }
    }
    /**
     * The start is the later of the two starts, and the end is the larger of seniorSearchEndTime
     * and startTimes. For example, starts 100 and 200 with seniorSearchEndTime 500 give the range
     * 200 to 500.
     */
    private void intersection() {
        ultimatelysStarTime = startTimes > seniorSearchStarTime ? startTimes : seniorSearchStarTime;
        ultimatelysEndTime = seniorSearchEndTime > startTimes ? seniorSearchEndTime : startTimes;
    }

    private void replacement() {
        // Every new search calls this before requesting, so results start again from the first
        // page.
        pageNum = 1;
        // no response has arrived yet, or the last one carried no list
        if (data1 != null) {
            data1.clear();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.layout_search_recycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the store opened in initViews. The null check covers a fragment destroyed before
        // initViews ran.
        if (readStatusDataSource!=null){
            readStatusDataSource .close();
        }
        allReadStatus = null;
    }

    /**
     * Sends a page-1 request for the current field while keeping the current order and filter
     * string.
     */
    private void getSearchList() {
        map.clear();
        map.put("keywords", trim);
        map.put("filter", stringBuilder.toString());
        map.put("order", sortType);
        map.put("field", field);
        map.put("category", lanmutype);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("home/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)), LiteratureBean.class);
    }

    /**
     * Tab titles in display order. The adapter position indexes into this list, and the first
     * entry is turned into an empty field.
     */
    private List<String> getHeadList() {
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("标题");
        list.add("关键词");
        list.add("作者");
        list.add("期刊");
        list.add("摘要");
        list.add("单位");
        return list;
    }
}
