/*
 * Shows groups of child entries in an animated expandable list and fills in a count for every
 * group and every child from the server. The list and a type come through newInstance, and the
 * type chooses the statistics endpoint: 0 for errors, 1 for collected items. loadData registers
 * with EventBus, wires the adapter and listeners, and calls initFinishing. initFinishing posts one
 * level-3 request per group and one level-4 request per child. Each reply writes its count into
 * mData and can post message 1, so that mHandler pushes mData back into the adapter. An EventBus
 * event with id 10004 repeats the fetch, and tapping a child opens PlanAnswerSheetActivity for
 * that entry.
 */
package com.example.infoxmed_android.fragment.home.guipei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.adapter.CollectTwoLevelAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ExerciseStatisticsBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.MistakeGuipeiBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.AnimatedExpandableListView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectTwoLevelFragment extends BasesFragment implements MyView, ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener, CollectTwoLevelAdapter.onListener {
    private AnimatedExpandableListView mExpandableListview;
    private CollectTwoLevelAdapter collectTwoLevelAdapter;
    private LinearLayout mNoDataLin;
    /**
     * Deserialized from the arguments and changed in place by the network callbacks, then handed
     * back to the adapter.
     */
    private List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX> mData;
    private int type;
    /**
     * Request bodies for the level-3 group requests (map) and the level-4 child requests (maps);
     * both are cleared and refilled on each loop pass.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private HashMap<String, Object> maps = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private boolean num;

    @Override
    public int getLayout() {
        return R.layout.training_layout;
    }

    @Override
    public void initViews(View view) {
        mNoDataLin = view.findViewById(R.id.noDataLin);
        mExpandableListview = (AnimatedExpandableListView) view.findViewById(R.id.expandable_listview);
    }


    /**
     * The cast requires a Serializable list implementation such as ArrayList; any other list
     * throws ClassCastException here.
     */
    public static CollectTwoLevelFragment newInstance(List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX> data, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putInt("type", type);
        CollectTwoLevelFragment fragment = new CollectTwoLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void loadData() {
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        type = getArguments().getInt("type", 0);
        mData = (List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX>) getArguments().getSerializable("data");
        collectTwoLevelAdapter = new CollectTwoLevelAdapter(getActivity(), mData);
        collectTwoLevelAdapter.setListener(this);
        mExpandableListview.setAdapter(collectTwoLevelAdapter);
        // A null group indicator hides the default expand arrow.
        mExpandableListview.setGroupIndicator(null);
        mExpandableListview.setOnGroupExpandListener(this);
        mExpandableListview.setOnGroupClickListener(this);
        initFinishing(type);
    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void error(String error) {

    }

    /**
     * Collapses every group other than the one just opened; the loop runs over mData because the
     * adapter was built from it.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        // 循环比较当前打开位置是否是在所有的内容
        for (int i = 0; i < mData.size(); i++) {
            if (groupPosition != i) {
                // 关闭指定位置分组
                mExpandableListview.collapseGroup(i);
            }
        }
    }

    /**
     * Returning true consumes the click, so the list's default toggle does not run and only the
     * animated collapse or expand happens.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (mExpandableListview.isGroupExpanded(groupPosition)) {
            // 展开状态->关闭
            mExpandableListview.collapseGroupWithAnimation(groupPosition);
        } else {
            // 关闭状态->展开s
            mExpandableListview.expandGroupWithAnimation(groupPosition);
        }
        return true;
    }

    /**
     * Only types 0 and 1 choose an endpoint; any other value leaves url null.
     */
    private void initFinishing(int types) {
        for (int i = 0; i < mData.size(); i++) {
            map.clear();
            map.put("level", 3);
            // A group's id comes from its first child's inner record, so every group needs at
            // least one child, or get(0) throws IndexOutOfBoundsException.
            map.put("ykbMenuId", mData.get(i).getChild().get(0).getChild().getYkbMenuId());
            // Loop indices are copied into final locals because the anonymous callbacks capture
            // them.
            final int finalGroup = i;
            String url = null;
            if (types == 0) {
                url = Urls.BASEURL + "tiku/guipei/getUserErrorStatistics";
            } else if (types == 1) {
                url = Urls.BASEURL + "tiku/guipei/getUserCollectStatistics";
            }
            OkHttpUtils.build().postAsync(url, map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Log.e("TAG", "onResponse: " + e.toString());
                }

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        ExerciseStatisticsBean statisticsBean = new Gson().fromJson(response, ExerciseStatisticsBean.class);
                        // Only code 0 updates the data; any other code leaves the count unchanged
                        // and sends no message.
                        if (statisticsBean.getCode() == 0) {
                            if (types == 0) {
                                mData.get(finalGroup).setUserErrorCount(statisticsBean.getData().getUserErrorCount());
                            } else if (types == 1) {
                                // Both types store their count through setUserErrorCount, so the
                                // adapter reads a single field whichever endpoint was used.
                                mData.get(finalGroup).setUserErrorCount(statisticsBean.getData().getUserCollectCount());
                            }
                            // Only the reply for the last group index posts message 1; for
                            // example, with 3 groups the reply for group 2 triggers the refresh.
                            if ((finalGroup + 1) == mData.size()){
                                Message msg = new Message();
                                msg.what = 1;
                                // Posting through mHandler makes setChild run from the handler,
                                // not inside the network callback.
                                mHandler.sendMessageDelayed(msg, 1);
                            }
                        }
                    }
                }
            });
            // Each child of the group gets its own level-4 request to the same url.
            for (int x = 0; x < mData.get(i).getChild().size(); x++) {
                maps.clear();
                maps.put("level", 4);
                maps.put("ykbMenuId", mData.get(i).getChild().get(x).getChild().getYkbMenuId());
                final int finalChild = x;
                final int finalGroup1 = i;
                OkHttpUtils.build().postAsync(url, maps).setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        Log.e("TAG", "onResponse: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            ExerciseStatisticsBean statisticsBean = new Gson().fromJson(response, ExerciseStatisticsBean.class);
                            if (statisticsBean.getCode() == 0) {
                                if (types == 0) {
                                    mData.get(finalGroup1).getChild().get(finalChild).setUserErrorCount(statisticsBean.getData().getUserErrorCount());
                                } else if (types == 1) {
                                    mData.get(finalGroup1).getChild().get(finalChild).setUserErrorCount(statisticsBean.getData().getUserCollectCount());
                                }
                                // The reply for each group's last child also posts message 1, so
                                // one full fetch of 3 groups can post up to 4 refresh messages.
                                if ((finalChild + 1) == mData.get(finalGroup1).getChild().size()){
                                    Message msg = new Message();
                                    msg.what = 1;
                                    mHandler.sendMessageDelayed(msg, 1);
                                }
                            }
                        }
                    }
                });
            }

        }
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The adapter receives the same mData list the callbacks have been updating.
                    collectTwoLevelAdapter.setChild(mData);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * floor is the group index and position is the child index within that group.
     */
    @Override
    public void OnListener(int floor, int position) {
        Bundle _bundle = new Bundle();
        _bundle.putBoolean("isCollapse", true);
        _bundle.putInt("type", type);
        // Both title extras carry the same getYkbMenuLevel4 value.
        _bundle.putString("mTwoTTitle", String.valueOf(mData.get(floor).getChild().get(position).getChild().getYkbMenuLevel4()));
        _bundle.putString("mLevel4Title", String.valueOf(mData.get(floor).getChild().get(position).getChild().getYkbMenuLevel4()));
        _bundle.putString("ykbMenuId", String.valueOf(mData.get(floor).getChild().get(position).getChild().getYkbMenuId()));
        IntentUtils.getIntents().Intent(getActivity(), PlanAnswerSheetActivity.class, _bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent event) {
        switch (event.getId()) {
            // Event id 10004 reruns every count request using the type stored by loadData.
            case 10004:
                initFinishing(type);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
