/*
 * Shows a paged list of global meeting notices that can be filtered by country, department and
 * year through three popup menus, and opens a notice's detail list when a row is tapped. initLoad
 * builds every list request from the shared map, the three filter fields and pageNum; choosing a
 * filter resets to page one and marks the next response as a first page. The country and
 * department options come from a chained lookup: the first successful list response triggers
 * getAllCountry, and its success triggers getAllDepartment. Those two menus do nothing until their
 * lists arrive, while the year menu uses a fixed local list.
 */
package com.example.infoxmed_android.fragment.college;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PublicListActivity;
import com.example.infoxmed_android.adapter.MeetingNoticeAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.AllDepartmentBean;
import com.example.infoxmed_android.bean.MeetingNoticeBean;
import com.example.infoxmed_android.bean.MettingAllCountrBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.example.infoxmed_android.weight.popupwindow.PublicBouncedPopupwindow;
import com.example.infoxmed_android.weight.popupwindow.PublicLiftPopupwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 会议直播-会议通知
 */
public class MeetingNoticeFragment extends BasesFragment implements MyView, View.OnClickListener , BaseViewHolder.OnItemClickListener<MeetingNoticeBean.DataBean>, CustomRefreshRecyclerView.OnLoadMoreListener {
    /**
     * Shared by every request: initLoad clears and refills it, and the country and department
     * lookups send whatever it holds at that moment.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    private TextView tvLiveArea;
    private TextView tvLiveDepartment;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private MeetingNoticeAdapter meetingNoticeAdapter;
    /**
     * Country menu, built on the first tap and reused afterwards.
     */
    private PublicLiftPopupwindow publicBouncedPopupwindow;
    private PublicBouncedPopupwindow publicdepartmentPopupwindow;
    private PublicBouncedPopupwindow publicTimePopupwindow;
    /**
     * Country options, null until getAllCountry succeeds; areaClick returns at once while it is
     * null.
     */
    private List<String> dataList;
    /**
     * Department options, null until getAllDepartment succeeds; departmentClick returns at once
     * while it is null.
     */
    private List<String> departmentList;
    private List<String> listTime = new ArrayList<>();
    /**
     * country and department start null and become an empty string once 全部 is picked.
     */
    private String country;
    private String department;
    private boolean isFirst=true;
    private TextView tvTime;
    /**
     * Set once the country lookup has been sent, so later list pages do not request the options
     * again; error clears it while either option list is still missing.
     */
    private boolean finalistType=false;
    /**
     * Year filter value; "0" is used both at start and after 全部 is picked.
     */
    private String year="0";

    @Override
    public void initViews(View view) {
        LinearLayout linLiveArea = view.findViewById(R.id.lin_live_area);
        tvLiveArea = view.findViewById(R.id.tv_live_area);
        LinearLayout linLiveTime = view.findViewById(R.id.lin_live_time);
        tvLiveDepartment = view.findViewById(R.id.tv_live_department);
        LinearLayout linLiveDepartment = view.findViewById(R.id.lin_live_department);
        mCustomRecyclerView = view.findViewById(R.id.customRecyclerView);
        tvTime = view.findViewById(R.id.tv_time);
        mCustomRecyclerView.showRecyclerView();
        linLiveArea.setOnClickListener(this);
        linLiveTime.setOnClickListener(this);
        linLiveDepartment.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.meeting_motic_layout;
    }

    @Override
    public void loadData() {
        meetingNoticeAdapter = new MeetingNoticeAdapter(getActivity(), R.layout.item_meeting_notice, null);
        meetingNoticeAdapter.setOnItemClickListener(this);
        // Pull-to-refresh is turned off; only a load-more listener is registered.
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10.0F));
        mCustomRecyclerView.setAdapter(meetingNoticeAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        // initLoad is sent before listTime is filled; the year menu only reads the list when
        // tapped, by which time it holds all nine entries.
        initLoad();
        // Year choices: 全部 first, then the eight years 2023年 through 2030年.
        listTime.add("全部");
        listTime.add("2023年");
        listTime.add("2024年");
        listTime.add("2025年");
        listTime.add("2026年");
        listTime.add("2027年");
        listTime.add("2028年");
        listTime.add("2029年");
        listTime.add("2030年");



    }


    @Override
    public void success(Object data) {
        if (data instanceof MeetingNoticeBean) {
            MeetingNoticeBean meetingNoticeBean = (MeetingNoticeBean) data;
           // isFirst decides whether refreshAdapter gets true (initial or newly filtered list,
           // with the list view shown) or false (after a load-more, whose indicator is closed).
           if (isFirst){
               isFirst=false;
               mCustomRecyclerView.showRecyclerView();
               meetingNoticeAdapter.refreshAdapter(meetingNoticeBean.getData(),true);
           }else {
               mCustomRecyclerView.finishLoadMore();
               meetingNoticeAdapter.refreshAdapter(meetingNoticeBean.getData(),false);
           }
           // Starts the option lookup chain only after a list page has loaded, and only while
           // finalistType is still false.
           if (!finalistType){
               // Clearing the map makes the country lookup send an empty JSON object.
               map.clear();
               presenter.getpost("college/meeting/getAllCountry", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MettingAllCountrBean.class);
               finalistType=true;
           }

        } else if (data instanceof MettingAllCountrBean) {
            MettingAllCountrBean mettingAllCountrBean = (MettingAllCountrBean) data;
            dataList = mettingAllCountrBean.getData();
            // 全部 goes in at index 0 so the first menu entry means no filter; the department lookup
            // is sent only after the countries arrive.
            dataList.add(0, "全部");
            presenter.getpost("college/meeting/getAllDepartment", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), AllDepartmentBean.class);

        } else if (data instanceof AllDepartmentBean) {
            AllDepartmentBean allDepartmentBean = (AllDepartmentBean) data;
            departmentList = allDepartmentBean.getData();
            // Same leading 全部 entry as the country list; this response ends the lookup chain.
            departmentList.add(0, "全部");

        }
    }

    @Override
    public void error(String error) {
        // finishLoadMore is called on every failure, lookup failures included.
        mCustomRecyclerView.finishLoadMore();
        // A failed later page rolls pageNum back, for example from 3 to 2, so the next load-more
        // retries page 3; pageNum never drops below 1 here.
        if (!isFirst && pageNum > 1) {
            pageNum--;
        }
        // Clearing finalistType while either option list is missing lets the next successful list
        // response restart the lookup from getAllCountry.
        if (dataList == null || departmentList == null) {
            finalistType = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_live_area:
                areaClick(v);

                break;
            case R.id.lin_live_time:
                timeClick(v);
                break;
            case R.id.lin_live_department:
                departmentClick(v);
                break;


        }
    }

    private void initLoad() {
        // Clearing first drops any keys left by earlier calls, so the body holds exactly these
        // five fields.
        map.clear();
        map.put("country", country);
        map.put("department", department);
        map.put("year", year);

        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("college/meeting/getGlobalMeetingList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MeetingNoticeBean.class);

    }

    public void areaClick(View v) {
        if (dataList == null) {
            return;
        }
        // A popup built on an earlier tap is shown again; otherwise a new one is built from
        // dataList.
        if (publicBouncedPopupwindow != null) {
            publicBouncedPopupwindow.show();
        } else {
            publicBouncedPopupwindow = new PublicLiftPopupwindow(getActivity(), v, getActivity(), dataList, 57, 5);
        }
        // The listener is set again on every tap; it receives the index of the chosen entry in
        // dataList.
        publicBouncedPopupwindow.setListener(new PublicLiftPopupwindow.onListener() {
            @Override
            public void OnListener(int str) {
                // 全部 restores the grey 地域 placeholder and clears the country filter; any other
                // entry becomes both the filter and the label, in the highlight colour.
                if (dataList.get(str).equals("全部")) {
                    tvLiveArea.setTextColor(Color.parseColor("#666666"));
                    tvLiveArea.setText("地域");
                    country = "";
                } else {
                    tvLiveArea.setTextColor(Color.parseColor("#4B639F"));
                    tvLiveArea.setText(dataList.get(str));
                    country = dataList.get(str);
                }
                // A new filter restarts from page one and marks the response as first, so
                // refreshAdapter receives true instead of false.
                pageNum = 1;
                isFirst = true;
                initLoad();

            }
        });
    }

    public void departmentClick(View v) {
        if (departmentList == null) {
            return;
        }
        if (publicdepartmentPopupwindow != null) {
            publicdepartmentPopupwindow.show();
        } else {
            publicdepartmentPopupwindow = new PublicBouncedPopupwindow(getActivity(), v, getActivity(), departmentList, -127, 5);
        }
        publicdepartmentPopupwindow.setListener(new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int str) {
                // Same pattern as the country menu, applied to the department filter and the 科室
                // label.
                if (departmentList.get(str).equals("全部")) {
                    tvLiveDepartment.setTextColor(Color.parseColor("#666666"));
                    department="";
                    tvLiveDepartment.setText("科室");

                } else {
                    tvLiveDepartment.setTextColor(Color.parseColor("#4B639F"));
                    department = departmentList.get(str);
                    tvLiveDepartment.setText(departmentList.get(str));
                }
                pageNum = 1;
                isFirst = true;
                initLoad();

            }
        });

    }
    public void timeClick(View view) {
        // No null check here, since listTime is filled locally in loadData.
        if (publicTimePopupwindow != null) {
            publicTimePopupwindow.show();
        } else {
            publicTimePopupwindow = new PublicBouncedPopupwindow(getActivity(), view, getActivity(), listTime, -97, 5);
        }
        publicTimePopupwindow.setListener(new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int str) {
                // For 2024年 the year sent becomes 2024; 全部 sends 0.
                if (listTime.get(str).equals("全部")) {
                    tvTime.setTextColor(Color.parseColor("#666666"));
                    year="0";
                    tvTime.setText("年份");

                } else {
                    tvTime.setTextColor(Color.parseColor("#4B639F"));
                    // strip the trailing "年" to get the bare year
                    year = listTime.get(str).substring(0,listTime.get(str).length()-1);
                    tvTime.setText(listTime.get(str));
                }
                pageNum = 1;
                isFirst = true;
                initLoad();

            }
        });

    }
    @Override
    public void onItemClick(BaseViewHolder holder, int position, MeetingNoticeBean.DataBean item, Object data) {
        Bundle bundle = new Bundle();
        // The whole row object is passed to the next screen under the key data, so DataBean must
        // be Serializable.
        bundle.putSerializable("data", item);
        IntentUtils.getIntents().Intent(getActivity(), PublicListActivity.class, bundle);

    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, MeetingNoticeBean.DataBean item, Object data) {

    }

    @Override
    public void onLoadMore() {
        // Load-more raises pageNum and keeps the current filters, while the filter menus reset it
        // to 1.
        pageNum++;
        initLoad();
    }
}
