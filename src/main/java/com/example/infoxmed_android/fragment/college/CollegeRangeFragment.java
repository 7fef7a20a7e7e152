/*
 * Shows a paged list of college videos, filtered by a two-level category tree. loadData fetches
 * the tree for the "id" argument. success then turns the first category's sub-categories into
 * chips in flow and loads the first sub-category's videos. The menu dialog switches to another
 * top-level category and rebuilds the chips. Chips, the dialog, pull-to-refresh and load-more all
 * share map, menuid, pageNum and type. Refresh and load-more reach the presenter through mHandler
 * after a one-second delay, and success replaces or appends video pages according to type.
 */
package com.example.infoxmed_android.fragment.college;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CollegeRangeAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.CollegeRangeBean;
import com.example.infoxmed_android.bean.CollegeRangeListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.TikuFlowLayout;
import com.example.infoxmed_android.weight.dialog.CollegeMenuDialog;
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

public class CollegeRangeFragment extends BasesFragment implements View.OnClickListener, MyView {

       private TikuFlowLayout flow;
       private RecyclerView rvData;
       private RefreshLayout mRefreshLayout;
       /**
        * Shared request body. loadData puts "type" into it, and every video-list request clears it
        * first, so only categoryId, pageNum and pageSize are sent.
        */
       private HashMap<String, Object> map = new HashMap<>();
       private MyPresenterImpl presenter = new MyPresenterImpl(this);
       private LayoutInflater mInflater;
       private CollegeMenuDialog collegeMenuDialog;
       private View view_id;
       private TextView tvMenu;
       /**
        * Category tree from getAllCategory2; each entry's subList supplies the chips for that
        * category.
        */
       private List<CollegeRangeBean.DataBean> data2;
       /**
        * Latest page of videos received, replaced on each list response.
        */
       private List<CollegeRangeListBean.DataBean> data1;
       private int id;
       private CollegeRangeAdapter collegeRangeAdapter;
       /**
        * 1-based page number sent with each list request; set back to 1 by chip taps and refresh,
        * and raised by one on load-more.
        */
       private int pageNum = 1;
       private int pageSize = 10;
       /**
        * Id of the sub-category being shown; refresh and load-more reuse it.
        */
       private int menuid;
       /**
        * False means the next non-empty list reply replaces the adapter data, and true means it is
        * appended. It turns true after a non-empty page, so later load-more pages append.
        */
       private boolean type = false;
       private LinearLayout noDataLin;

       public static CollegeRangeFragment newInstance(int id) {
              Bundle bundle = new Bundle();
              bundle.putInt("id", id);
              CollegeRangeFragment fragment = new CollegeRangeFragment();
              fragment.setArguments(bundle);
              return fragment;
       }

       @Override
       public int getLayout() {
              return R.layout.video_layout;
       }

       @Override
       public void initViews(View view) {
              // mRefreshLayout must be found before initRefresh attaches its listeners below.
              mRefreshLayout = view.findViewById(R.id.refreshLayout);
              flow = view.findViewById(R.id.flow);
              rvData = view.findViewById(R.id.rv_data);
              tvMenu = view.findViewById(R.id.tv_menu);
              view_id = view.findViewById(R.id.view_id);
              noDataLin = view.findViewById(R.id.noDataLin);
              tvMenu.setOnClickListener(this);
              LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
              rvData.setLayoutManager(gridLayoutManager);
              mInflater = LayoutInflater.from(getActivity());
              initRefresh();
              // data1 is still null here; rows arrive later through setData1 or addData1 in
              // success.
              collegeRangeAdapter = new CollegeRangeAdapter(getActivity(), data1);
              rvData.setAdapter(collegeRangeAdapter);
       }

       public void loadData() {
              // The id argument is sent as "type" to fetch the category tree; the reply reaches
              // success as a CollegeRangeBean.
              id = getArguments().getInt("id");
              map.put("type", id);
              presenter.getpost("college/video/getAllCategory2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeBean.class);
       }

       @Override
       public void onClick(View view) {
              switch (view.getId()) {
                     case R.id.tv_menu:
                            // Reuses the dialog that success built and shows it.
                            if (collegeMenuDialog != null) {
                                   collegeMenuDialog.show();
                            } else {
                                   collegeMenuDialog = new CollegeMenuDialog(getActivity(), data2, view_id);
                            }
                            // This replaces any listener installed in success with an equivalent
                            // one. The difference is that this one resets pageNum when the
                            // first chip loads automatically.
                            collegeMenuDialog.setListener(new CollegeMenuDialog.onListener() {
                                   @Override
                                   public void OnListener(int position) {
                                          // Chips of the previous category are dropped so that
                                          // flow holds only this category's chips, which the click
                                          // handlers below index into.
                                          flow.removeAllViews();
                                          type = false;
                                          for (int i = 0;
                                               i < data2.get(position).getSubList().size(); i++) {
                                                 // Inflated with flow as parent but not attached, so
                                                 // flow's layout params apply; addView attaches it.
                                                 TextView tv = (TextView) mInflater.inflate(R.layout.item_choose_child, flow, false);
                                                 tv.setText(data2.get(position).getSubList().get(i).getSecondCategory());
                                                 if (i == 0) {
                                                        tv.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                                        tv.setTextColor(Color.parseColor("#ffffff"));
                                                 }
                                                 flow.addView(tv);
                                                 tv.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                               type = false;
                                                               // The chip's position in flow equals its subList
                                                               // index, because chips are added in subList order
                                                               // into a cleared flow; for example, the third chip
                                                               // gives index 2.
                                                               int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                                                               // Every chip is set back to the unselected look
                                                               // before the tapped one is highlighted, so exactly
                                                               // one chip stays highlighted.
                                                               for (int i = 0; i <
                                                                            data2.get(position).getSubList().size(); i++) {
                                                                      TextView childAt = (TextView) flow.getChildAt(i);
                                                                      childAt.setBackgroundResource(R.drawable.choose_shape);
                                                                      childAt.setTextColor(Color.parseColor("#333333"));
                                                               }
                                                               tv.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                                               tv.setTextColor(Color.parseColor("#ffffff"));
                                                               menuid = data2.get(position).getSubList().get(index).getId();
                                                               // Clearing the map and resetting pageNum starts the
                                                               // chosen sub-category at page 1; because type was
                                                               // set false above, the reply replaces the list.
                                                               map.clear();
                                                               pageNum=1;
                                                               map.put("categoryId", menuid);
                                                               map.put("pageNum", pageNum);
                                                               map.put("pageSize", pageSize);
                                                               // Every video-list request has this shape:
                                                               // categoryId, pageNum and pageSize as a JSON body,
                                                               // with the reply parsed into CollegeRangeListBean.
                                                               presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);

                                                        }
                                                 });
                                          }
                                          // Loads the first sub-category right away, starting
                                          // again from page 1.
                                          menuid = data2.get(position).getSubList().get(0).getId();
                                          map.clear();
                                          pageNum = 1;
                                          map.put("categoryId", menuid);
                                          map.put("pageNum", pageNum);
                                          map.put("pageSize", pageSize);
                                          presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                                   }
                            });
                            break;
              }
       }

       @Override
       public void success(Object o) {
              // Category tree reply: chips are built for the first category and its first
              // sub-category is loaded. data2 must be non-empty and data2.get(0) must have a
              // non-empty subList, otherwise the get(0) calls throw.
              if (o instanceof CollegeRangeBean) {
                     data2 = ((CollegeRangeBean) o).getData();
                     for (int i = 0; i < data2.get(0).getSubList().size(); i++) {
                            // Declared final so the click handler can restyle this same chip.
                            final TextView textView = (TextView) mInflater.inflate(R.layout.item_choose_child, flow, false);
                            textView.setText(data2.get(0).getSubList().get(i).getSecondCategory());
                            if (i == 0) {
                                   textView.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                   textView.setTextColor(Color.parseColor("#ffffff"));
                            }
                            flow.addView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                          // Same position-to-index mapping as in the dialog
                                          // listener, here against data2.get(0).subList.
                                          int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                                          for (int i = 0; i < data2.get(0).getSubList().size(); i++) {
                                                 TextView childAt = (TextView) flow.getChildAt(i);
                                                 childAt.setBackgroundResource(R.drawable.choose_shape);
                                                 childAt.setTextColor(Color.parseColor("#333333"));
                                          }
                                          textView.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                          textView.setTextColor(Color.parseColor("#ffffff"));
                                          map.clear();
                                          // Any chip tap starts over at page 1 with type false, so
                                          // the reply replaces the list.
                                          type = false;
                                          pageNum = 1;
                                          menuid = data2.get(0).getSubList().get(index).getId();
                                          map.put("categoryId", menuid);
                                          map.put("pageNum", pageNum);
                                          map.put("pageSize", pageSize);
                                          presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                                   }
                            });

                     }
                     // pageNum is sent as it stands here; it begins at 1.
                     menuid = data2.get(0).getSubList().get(0).getId();
                     map.clear();
                     map.put("categoryId", menuid);
                     map.put("pageNum", pageNum);
                     map.put("pageSize", pageSize);
                     presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                     // A new dialog is built from data2 whenever the category tree arrives,
                     // replacing any earlier one; onClick later shows it and swaps its listener.
                     collegeMenuDialog = new CollegeMenuDialog(getActivity(), data2, view_id);
                     collegeMenuDialog.setListener(new CollegeMenuDialog.onListener() {
                            @Override
                            public void OnListener(int position) {
                                   flow.removeAllViews();
                                   type = false;
                                   for (int i = 0;
                                        i < data2.get(position).getSubList().size(); i++) {
                                          TextView tv = (TextView) mInflater.inflate(R.layout.item_choose_child, flow, false);
                                          tv.setText(data2.get(position).getSubList().get(i).getSecondCategory());
                                          if (i == 0) {
                                                 tv.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                                 tv.setTextColor(Color.parseColor("#ffffff"));
                                          }
                                          flow.addView(tv);
                                          tv.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                        int index = ((ViewGroup) view.getParent()).indexOfChild(view);
                                                        for (int i = 0; i <
                                                                     data2.get(position).getSubList().size(); i++) {
                                                               TextView childAt = (TextView) flow.getChildAt(i);
                                                               childAt.setBackgroundResource(R.drawable.choose_shape);
                                                               childAt.setTextColor(Color.parseColor("#333333"));
                                                        }
                                                        tv.setBackgroundResource(R.drawable.collegemenu_text_shape);
                                                        tv.setTextColor(Color.parseColor("#ffffff"));
                                                        menuid = data2.get(position).getSubList().get(index).getId();
                                                        map.clear();
                                                        type = false;
                                                        pageNum = 1;
                                                        map.put("categoryId", menuid);
                                                        map.put("pageNum", pageNum);
                                                        map.put("pageSize", pageSize);
                                                        presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);

                                                 }
                                          });
                                   }
                                   menuid = data2.get(position).getSubList().get(0).getId();
                                   map.clear();
                                   map.put("categoryId", menuid);
                                   map.put("pageNum", pageNum);
                                   map.put("pageSize", pageSize);
                                   presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                            }
                     });
              } else if (o instanceof CollegeRangeListBean) {
                     // Video page reply; type decides whether it replaces or extends the list.
                     data1 = ((CollegeRangeListBean) o).getData();
                     // Only a null or empty result goes down the no-data path.
                     if (data1 != null&&data1.size()>0) {
                            // The no-data view is hidden whenever a page has rows.
                            noDataLin.setVisibility(View.GONE);
                            // A page shorter than 10 items is taken as the last one, so load-more
                            // is turned off. For example, 7 items disables it and 10 keeps it on.
                            // The 10 is written out here, not read from pageSize.
                            if (data1.size()<10){
                                   mRefreshLayout.setEnableLoadMore(false);
                            }else {
                                   mRefreshLayout.setEnableLoadMore(true);
                            }
                            if (!type) {
                                   collegeRangeAdapter.setData1(data1);
                            } else {
                                   collegeRangeAdapter.addData1(data1);
                            }
                            type=true;
                     } else {
                            // On a first or reset load, an empty or null result clears the list.
                            if (!type) {
                                   noDataLin.setVisibility(View.VISIBLE);
                                   // An empty list goes to the adapter so the previous
                                   // sub-category's rows disappear.
                                   data1 = new ArrayList<>();
                                   collegeRangeAdapter.setData1(data1);
                            } else {
                                   // On an appended page, an empty reply keeps the existing rows,
                                   // ends load-more and shows a toast; pageNum stays at the page
                                   // that was just requested.
                                   mRefreshLayout.setEnableLoadMore(false);
                                   ToastUtils.show("没有更多");
                            }
                     }
              }
       }

       /**
        * Failures change nothing on screen; any refresh or load-more indicator was already closed
        * by mHandler when the request was sent.
        */
       @Override
       public void error(String s) {
       }

       /**
        * Runs the refresh (what 1) and load-more (what 2) requests that the initRefresh listeners
        * post after a one-second delay; returning false lets the Handler's own handleMessage run
        * as well.
        */
       private Handler mHandler = new Handler(new Handler.Callback() {
              @Override
              public boolean handleMessage(Message message) {
                     switch (message.what) {
                            case 1:
                                   // The refresh indicator closes as soon as the request is sent,
                                   // not when its reply arrives.
                                   mRefreshLayout.finishRefresh(true);
                                   // Refresh reloads page 1 of the current menuid and sets type
                                   // false, so the reply replaces the list.
                                   pageNum = 1;
                                   type = false;
                                   map.clear();
                                   map.put("categoryId", menuid);
                                   map.put("pageNum", pageNum);
                                   map.put("pageSize", pageSize);
                                   presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                                   break;

                            case 2:
                                   // pageNum is raised before the request, so after page 1 the
                                   // next call asks for page 2; type is left true, so the reply is
                                   // appended.
                                   pageNum = pageNum + 1;
                                   mRefreshLayout.finishLoadMore(true);
                                   map.clear();
                                   map.put("categoryId", menuid);
                                   map.put("pageNum", pageNum);
                                   map.put("pageSize", pageSize);
                                   presenter.getpost("college/video/getVideoByCategoryId2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollegeRangeListBean.class);
                                   break;
                     }
                     return false;
              }
       });

       /**
        * Installs pull-to-refresh and load-more listeners that only post messages to mHandler; the
        * requests themselves are built in mHandler.
        */
       private void initRefresh() {
              mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

                     @Override
                     public void onRefresh(RefreshLayout refreshlayout) {

                            Message msg = new Message();
                            msg.what = 1;
                            // The one-second delay comes before the request is sent, so the
                            // refresh spinner stays up at least that long.
                            mHandler.sendMessageDelayed(msg, 1000);
                     }
              });
              mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

                     @Override
                     public void onLoadMore(RefreshLayout refreshlayout) {

                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessageDelayed(msg, 1000);
                     }
              });
       }
}
