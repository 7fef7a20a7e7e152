/*
 * Shows a two-level expandable list of training categories, with level-3 entries as groups and
 * level-4 entries as children, and marks the entry where the last exercise left off. The list and
 * the last-exercise info come from the arguments. loadData sends a level-3 and a level-4
 * statistics request per child and hands the list to the adapter through mHandler once both sets
 * of responses have arrived. Tapping a child asks the presenter for the exercise to continue, and
 * success opens PlanAnswerSheetActivity. EventBus events 10002 and 10003 adjust the counts and
 * re-fetch the last-exercise info. initViews must run before loadData, because loadData uses the
 * list view it looks up.
 */
package com.example.infoxmed_android.fragment.culture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.adapter.ThreeLevelTrainingAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ContinueExerciseBean;
import com.example.infoxmed_android.bean.ExerciseStatisticsBean;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean;
import com.example.infoxmed_android.bean.LastExerciseInfoBean;
import com.example.infoxmed_android.bean.LastExerciseInfoBean2;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.AnimatedExpandableListView;
import com.example.infoxmed_android.weight.dialog.MmemberDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the adapter's tap listener, as the presenter's view (results arrive in success and
 * error), and as the list's group expand and click listener.
 */
public class ThreeLevelTrainingFragment extends BasesFragment implements ThreeLevelTrainingAdapter.onListener, MyView,
        ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupClickListener {

    private AnimatedExpandableListView mExpandableListview;
    private ThreeLevelTrainingAdapter threeLevelTrainingAdapter;
    /**
     * Groups shown by the list, each holding its level-4 children; the counts and "continue" flags
     * are changed in place on these objects.
     */
    private List<HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto> mData3;
    /**
     * Request parameters shared by every request this fragment sends; each sender clears it before
     * filling it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Results of the getpost calls come back through success, because this fragment is passed as
     * the presenter's view.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Group and child positions of the last tapped or resumed entry, read later by success and by
     * the 10002 handler in update.
     */
    private int mFatherIndex;
    private int mChildIndex;
    /**
     * Menu id of the last exercised entry, taken from data1 and refreshed when last-exercise info
     * is re-fetched.
     */
    private int ykbMenuId;
    /**
     * Id of the entry whose exercise was last requested; update only acts on a 10002 event whose
     * message parses to this value.
     */
    private int mThreeID;
    private String mLevel4Title;
    /**
     * Last-exercise info. It may be null when the arguments carried none, and it is replaced by
     * each last-exercise response.
     */
    LastExerciseInfoBean.DataDTO data1;
    /**
     * isSet turns true once every level-3 response has been counted and isSetChild once every
     * level-4 response has; setNotiy needs both.
     */
    boolean isSet = false;
    boolean isSetChild = false;
    boolean isReset = true;
    /**
     * Counts the child statistics responses. The adapter refresh waits until this equals the
     * number of requests sent, one per child.
     */
    int childStatsLoaded = 0;
    /**
     * Counts the group statistics responses. The refresh waits until this equals the number of
     * requests sent, one per child.
     */
    int groupStatsLoaded= 0;
    /**
     * Number of children across all groups, incremented once per child in loadData, so each
     * counter must reach it. Example: groups with 2 and 3 children give 5, so 5 responses of each
     * level are needed.
     */
    int statsRequests = 0;


    /**
     * The cast to Serializable throws ClassCastException if the list's runtime class is not
     * Serializable; data1 may be null, which loadData handles.
     */
    public static ThreeLevelTrainingFragment newInstance(List<HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto> data, LastExerciseInfoBean.DataDTO data1) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) data);
        bundle.putSerializable("data1", (Serializable) data1);
        ThreeLevelTrainingFragment fragment = new ThreeLevelTrainingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout(){
        return R.layout.training_layout;
    }

    /**
     * Registers for EventBus before anything else so update can receive events; onDestroy undoes
     * this.
     */
    @Override
    public void initViews(View v) {
        EventBus.getDefault().register(this);
        mExpandableListview = v.findViewById(R.id.expandable_listview);
    }
    /**
     * Built with the looper of the thread that constructs the fragment, so setChild runs on that
     * thread even when network callbacks arrive elsewhere.
     */
    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what==1){

                threeLevelTrainingAdapter.setChild(mData3);
            }


            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
    /**
     * The adapter is wired up first, and the filled list reaches it only later through setChild in
     * mHandler.
     */
    @Override
    public void loadData() {
        threeLevelTrainingAdapter = new ThreeLevelTrainingAdapter(getActivity(), mData3);
        mExpandableListview.setAdapter(threeLevelTrainingAdapter);
        threeLevelTrainingAdapter.setListener(this);
        mExpandableListview.setGroupIndicator(null);
        mExpandableListview.setOnGroupExpandListener(this);
        mExpandableListview.setOnGroupClickListener(this);
        // Requires a non-null "data" argument, since the ArrayList constructor needs a collection
        // to copy.
        mData3 = new ArrayList<>((List<HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto>) getArguments().getSerializable("data"));
        data1 = (LastExerciseInfoBean.DataDTO) getArguments().getSerializable("data1");
        // Without last-exercise info, ykbMenuId keeps its default and no entry is marked to
        // continue.
        if (data1!=null){
            ykbMenuId = data1.getYkbMenuId();
        }
        for (int i = 0; i < mData3.size(); i++) {//第三层
            HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto data=mData3.get(i);
            // Groups are matched to the last exercise by name against its level-3 name; children
            // are matched below by id.
            if (data1 != null && data.getName().equals(data1.getYkbMenuLevel3())) {
                data.setContinue(true);
            } else {
                data.setContinue(false);
            }

            for (int j = 0; j < data.getChild().size(); j++) {//第四层
                if (data1 != null && data.getChild().get(j).getId() == data1.getYkbMenuId()) {
                    data.getChild().get(j).setContinue(true);

                } else {
                    data.getChild().get(j).setContinue(false);
                }
                // Asks for level-3 statistics using the child's id; the response writes into the
                // group at position i.
                initFinishing(3,data.getChild().get(j).getId(),i,j);
                // Counted only here, once per child, so it is the target for both response
                // counters.
                statsRequests++;
            }
        }
        // Second pass sends the level-4 statistics for every child, and those responses fill the
        // child rows.
        for (int i = 0; i < mData3.size(); i++) {//第三层
            for (int j = 0; j < mData3.get(i).getChild().size(); j++) {//第四层
                initFourFinishing(4,mData3.get(i).getChild().get(j).getId(),i,j);
            }
        }




    }

    /**
     * Called by the adapter when a child is tapped; index is the group position and item is the
     * child position.
     */
    @Override
    public void OnListener(int index, int item, HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto.childDTO data) {
        // Requires a question count from the level-4 statistics; a child with none only shows a
        // toast.
        if (data != null && data.getmItemCount() != 0) {
            // The first child of each group is open to everyone; any other child needs the stored
            // "ishy" flag, and without it a membership dialog is shown instead.
            if (item != 0) {
                if (!SpzUtils.getBoolean("ishy", false)) {
                    MmemberDialog mmemberDialog = new MmemberDialog(getActivity());
                    mmemberDialog.setUaTitle("规培");
                    mmemberDialog.builder().show();
                    return;
                } else {
                    mThreeID = data.getId();
                    mFatherIndex = index;
                    mChildIndex = item;
                    mLevel4Title = data.getLevel4();
                    // Records the tapped entry before posting, so success can build the
                    // answer-sheet bundle from these fields.
                    map.clear();
                    map.put("ykbMenuId", String.valueOf(data.getId()));
                    presenter.getpost("tiku/guipei/continueExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ContinueExerciseBean.class);
                }
            } else {
                mThreeID = data.getId();
                mFatherIndex = index;
                mChildIndex = item;
                mLevel4Title = data.getLevel4();
                map.clear();
                map.put("ykbMenuId", String.valueOf(data.getId()));
                presenter.getpost("tiku/guipei/continueExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ContinueExerciseBean.class);
            }
        } else {
            ToastUtils.show("敬请期待");
        }
    }

    /**
     * Resumes the last exercise: finds the child whose id equals ykbMenuId and requests its
     * continuation.
     */
    @Override
    public void OnGetWith() {
        mThreeID = ykbMenuId;
        for (int i = 0; i < mData3.size(); i++) {
            for (int j = 0; j < mData3.get(i).getChild().size(); j++) {
                // If no child matches, mFatherIndex, mChildIndex and mLevel4Title keep their
                // earlier values.
                if (mData3.get(i).getChild().get(j).getId() == ykbMenuId) {
                    mFatherIndex = i;
                    mChildIndex = j;
                    mLevel4Title = mData3.get(i).getChild().get(j).getLevel4();
                }
            }
        }
        map.clear();
        map.put("ykbMenuId", ykbMenuId);
        presenter.getpost("tiku/guipei/continueExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ContinueExerciseBean.class);
    }

    /**
     * itemPosition does not take part here; the response updates only the group at groupPosition.
     */
    private void initFinishing(int level,int ykbMenuId,int groupPosition,int itemPosition) {
        // Clearing first keeps parameters from an earlier request out of this one.
        map.clear();
        map.put("level", level);
        map.put("ykbMenuId", ykbMenuId);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "tiku/guipei/getExerciseStatistics", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: "+e.toString());
            }

            @Override
            public void onResponse(String result) {
                // A null result or a non-zero code leaves the counts unchanged and is not counted,
                // so the adapter refresh then waits.
                if (result != null) {
                    ExerciseStatisticsBean exerciseStatisticsBean = new Gson().fromJson(result,ExerciseStatisticsBean.class);
                            if (exerciseStatisticsBean.getCode() == 0) {
                                if (mData3 != null && mData3.size() > 0) {
                                    // Each child's response replaces the group's three counts, so
                                    // the group keeps the values of whichever response arrives
                                    // last.
                                    mData3.get(groupPosition).setmFourCount(exerciseStatisticsBean.getData().getQuestionCount());
                                    mData3.get(groupPosition).setCorrectCount(exerciseStatisticsBean.getData().getCorrectCount());
                                    mData3.get(groupPosition).setIncorrectCount(exerciseStatisticsBean.getData().getIncorrectCount());
                                    // Counts the responses, so the ready flag is set when every
                                    // request has answered, whatever the order.
                                    groupStatsLoaded++;
                                    if (groupStatsLoaded == statsRequests) {
                                        isSet = true;
                                        setNotiy();
                                    }
                                }
                            }
                }

            }
        });
    }
    /**
     * Level-4 statistics for one child, written into that child's row at groupPosition and
     * itemPosition.
     */
    private void initFourFinishing(int level,int ykbMenuId,int groupPosition,int itemPosition) {
        map.clear();
        map.put("level", level);
        map.put("ykbMenuId", ykbMenuId);
        OkHttpUtils.build().postAsync(Urls.BASEURL + "tiku/guipei/getExerciseStatistics", map).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "onResponse: "+e.toString());
            }

            @Override
            public void onResponse(String result) {
                if (result != null) {
                    ExerciseStatisticsBean exerciseStatisticsBean = new Gson().fromJson(result,ExerciseStatisticsBean.class);
                    if (exerciseStatisticsBean.getCode() == 0) {
                        // mItemCount set here is the value OnListener checks before allowing a
                        // tap.
                        mData3.get(groupPosition).getChild().get(itemPosition).setmItemCount(exerciseStatisticsBean.getData().getQuestionCount());
                        mData3.get(groupPosition).getChild().get(itemPosition).setCorrectCount(exerciseStatisticsBean.getData().getCorrectCount());
                        mData3.get(groupPosition).getChild().get(itemPosition).setIncorrectCount(exerciseStatisticsBean.getData().getIncorrectCount());
                        // Counts the responses, so the ready flag is set when every child has
                        // answered.
                        childStatsLoaded++;
                        if (childStatsLoaded == statsRequests) {
                            isSetChild = true;
                            setNotiy();
                        }
                    }
                }
            }
        });
    }

    // Hands the data to the adapter once both level statistics have been loaded
    private void setNotiy(){
        // Whichever counter finishes second triggers the message; the first one to finish finds
        // the other flag still false and does nothing.
        if (isSetChild){
            if (isSet){
                Message message=new Message();
                message.what=1;
                // Posting through mHandler moves setChild onto the handler's thread instead of the
                // network callback's thread.
                mHandler.sendMessageDelayed(message,1);
            }
        }
    }

    /**
     * Handles 10002 (reset or count update for the current entry) and 10003 (re-fetch the
     * last-exercise info).
     */
    @Subscribe
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 10002) {
            // The event message must be a decimal integer string, otherwise parseInt throws
            // NumberFormatException.
            if (mThreeID == Integer.parseInt(messageEvent.getMessage())) {
                if (messageEvent.getObject() != null && messageEvent.getObject().equals("重置")) {

                    // Reset branch: the child's counts are removed from its group and then zeroed.
                    // Example: a group with 10 correct and a child with 4 gives a group at 6 and a
                    // child at 0.
                    mData3.get(mFatherIndex).setCorrectCount(mData3.get(mFatherIndex).getCorrectCount() - mData3.get(mFatherIndex).getChild().get(mChildIndex).getCorrectCount());
                    mData3.get(mFatherIndex).setIncorrectCount(mData3.get(mFatherIndex).getIncorrectCount() - mData3.get(mFatherIndex).getChild().get(mChildIndex).getIncorrectCount());
                    mData3.get(mFatherIndex).getChild().get(mChildIndex).setCorrectCount(0);
                    mData3.get(mFatherIndex).getChild().get(mChildIndex).setIncorrectCount(0);
                    map.clear();
                    map.put("level1", SpzUtils.getString("guipeiCategoryName"));
                    // Fetches the last-exercise info again; the answer arrives in success as a
                    // LastExerciseInfoBean.
                    presenter.getpost("tiku/guipei/getLastExerciseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LastExerciseInfoBean.class);
                } else if (messageEvent.getObject3() != null && messageEvent.getObject3().equals("更新数量")) {

                    // The event object must be an Integer here: 0 adds one wrong answer and 1 adds
                    // one correct answer to both the child and its group, and any other value
                    // changes no count.
                    int item = (int) messageEvent.getObject();
                    ykbMenuId = mData3.get(mFatherIndex).getChild().get(mChildIndex).getId();
                    if (item == 0) {
                        mData3.get(mFatherIndex).setIncorrectCount(mData3.get(mFatherIndex).getIncorrectCount() + 1);
                        mData3.get(mFatherIndex).getChild().get(mChildIndex).setIncorrectCount(mData3.get(mFatherIndex).getChild().get(mChildIndex).getIncorrectCount() + 1);

                    } else if (item == 1) {
                        mData3.get(mFatherIndex).setCorrectCount(mData3.get(mFatherIndex).getCorrectCount() + 1);
                        mData3.get(mFatherIndex).getChild().get(mChildIndex).setCorrectCount(mData3.get(mFatherIndex).getChild().get(mChildIndex).getCorrectCount() + 1);

                    }
                    // Clears every flag so that only the current group and child are marked as the
                    // place to continue.
                    for (int i = 0; i < mData3.size(); i++) {
                        for (int j = 0; j < mData3.get(i).getChild().size(); j++) {
                            mData3.get(i).getChild().get(j).setContinue(false);
                        }
                        mData3.get(i).setContinue(false);
                    }
                    mData3.get(mFatherIndex).setContinue(true);
                    mData3.get(mFatherIndex).getChild().get(mChildIndex).setContinue(true);
                    threeLevelTrainingAdapter.notifyDataSetChanged();
                    // This fragment is registered too, so the 10003 it posts comes back to update
                    // and starts initReset.
                    MessageEvent testEvent = new MessageEvent("", 10003);
                    messageEvent.setObject1(data1.getYkbMenuId());
                    EventBus.getDefault().post(testEvent);


                }
            }
        } else if (messageEvent.getId() == 10003) {
            initReset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so no more events reach this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches presenter results by type; continue-exercise results open the answer sheet and
     * last-exercise results refresh the "continue" flags.
     */
    @Override
    public void success(Object data) {
        if (data instanceof ContinueExerciseBean) {
            ContinueExerciseBean continueExerciseBean = (ContinueExerciseBean) data;
            Bundle bundle = new Bundle();
            // A non-empty result passes its question list and takes the title from its first item;
            // otherwise the title comes from the selected child.
            if (continueExerciseBean.getCode() == 0 && continueExerciseBean.getData() != null && continueExerciseBean.getData().size() > 0) {
                bundle.putSerializable("data", (Serializable) continueExerciseBean.getData());
                bundle.putString("mTwoTTitle", continueExerciseBean.getData().get(0).getYkbMenuLevel4());
            } else {
                bundle.putString("mTwoTTitle", mData3.get(mFatherIndex).getChild().get(mChildIndex).getLevel4());
            }

            bundle.putString("mLevel4Title", mLevel4Title);
            bundle.putString("ykbMenuId", String.valueOf(mThreeID));
            // ykbMenuId is passed as the string form of mThreeID, the entry that was requested.
            IntentUtils.getIntents().Intent(getActivity(), PlanAnswerSheetActivity.class, bundle);
        } else if (data instanceof LastExerciseInfoBean) {
            LastExerciseInfoBean lastExerciseInfoBean = (LastExerciseInfoBean) data;
            if (lastExerciseInfoBean.getData() != null) {
                data1 = lastExerciseInfoBean.getData();
                ykbMenuId = data1.getYkbMenuId();
                for (int i = 0; i < mData3.size(); i++) {
                    HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto dataDTO = mData3.get(i);

                    // Unlike loadData, children are matched here by level-4 title rather than by
                    // id.
                    if (dataDTO.getName().equals(data1.getYkbMenuLevel3())) {
                        dataDTO.setContinue(true);
                    } else {
                        dataDTO.setContinue(false);
                    }
                    for (int j = 0; j < dataDTO.getChild().size(); j++) {
                        if (dataDTO.getChild().get(j).getLevel4().equals(data1.getYkbMenuLevel4())) {
                            dataDTO.getChild().get(j).setContinue(true);

                        } else {
                            dataDTO.getChild().get(j).setContinue(false);
                        }
                    }
                }
                // Both events carry the new menu id; the 10003 one comes back to this fragment's
                // update and triggers initReset.
                MessageEvent messageEvent = new MessageEvent("" + data1.getYkbMenuId(), 10002);
                MessageEvent testEvent = new MessageEvent("" + data1.getYkbMenuId(), 10003);
                messageEvent.setObject1(data1.getYkbMenuId());
                messageEvent.setObject2(lastExerciseInfoBean.getData().getYkbMenuLevel4());
                EventBus.getDefault().post(messageEvent);
                EventBus.getDefault().post(testEvent);

            } else {//练习完或者无练习记录
                // No last-exercise data: every flag is cleared and a 10002 event carrying a marker
                // in object1 is posted.
                for (int i = 0; i < mData3.size(); i++) {
                    HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto dataDTO = mData3.get(i);
                    dataDTO.setContinue(false);
                    for (int j = 0; j < dataDTO.getChild().size(); j++) {
                        dataDTO.getChild().get(j).setContinue(false);
                    }
                }
                // data1 may still be null at this point, so an empty message is used in that case.
                MessageEvent messageEvent = new MessageEvent(data1 != null ? "" + data1.getYkbMenuId() : "", 10002);
                messageEvent.setObject1("隐藏");
                EventBus.getDefault().post(messageEvent);
            }
            // Runs after either branch, so the list redraws with the new flags.
            threeLevelTrainingAdapter.notifyDataSetChanged();
        } else if (data instanceof LastExerciseInfoBean2) {

        }
    }

    @Override
    public void error(String error) {

    }
    /**
     * Re-fetches the last-exercise info directly through OkHttpUtils instead of the presenter, and
     * posts no 10003 event of its own.
     */
    private void initReset() {
            map.clear();
            map.put("level1", SpzUtils.getString("guipeiCategoryName"));
            OkHttpUtils.build().postAsync(Urls.BASEURL + "tiku/guipei/getLastExerciseInfo", map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Log.e("TAG", "onResponse: " + e.toString());
                }

                @Override
                public void onResponse(String result) {
                    if (result != null) {
                        LastExerciseInfoBean2 lastExerciseInfoBean2 = new Gson().fromJson(result, LastExerciseInfoBean2.class);
                        // data1 is replaced even when the response has no data, leaving it null in
                        // that case.
                        data1 = lastExerciseInfoBean2.getData();
                        if (lastExerciseInfoBean2.getData() != null) {
                            ykbMenuId = data1.getYkbMenuId();
                            for (int i = 0; i < mData3.size(); i++) {
                                HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto data = mData3.get(i);

                                // Same matching as in success: groups by level-3 name and children
                                // by level-4 title.
                                if (data.getName().equals(data1.getYkbMenuLevel3())) {
                                    data.setContinue(true);
                                } else {
                                    data.setContinue(false);
                                }
                                for (int j = 0; j < data.getChild().size(); j++) {
                                    if (data.getChild().get(j).getLevel4().equals(data1.getYkbMenuLevel4())) {
                                        data.getChild().get(j).setContinue(true);

                                    } else {
                                        data.getChild().get(j).setContinue(false);
                                    }
                                }
                            }
                        } else {//练习完或者无练习记录
                            // Without last-exercise data, every flag is cleared and listeners get
                            // a 10002 event carrying a marker in object1.
                            for (int i = 0; i < mData3.size(); i++) {
                                HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto data = mData3.get(i);
                                data.setContinue(false);
                                for (int j = 0; j < data.getChild().size(); j++) {
                                    data.getChild().get(j).setContinue(false);
                                }
                            }
                            MessageEvent messageEvent = new MessageEvent("", 10002);
                            messageEvent.setObject1("隐藏");
                            EventBus.getDefault().post(messageEvent);
                        }
                        // The refresh is posted to the list view so notifyDataSetChanged runs on
                        // the UI thread, whatever thread the callback used.
                        mExpandableListview.post(new Runnable() {
                            @Override
                            public void run() {
                                threeLevelTrainingAdapter.notifyDataSetChanged();
                            }
                        });

                    }
                }

            });
    }

    /**
     * Collapses every other group so that at most one group stays open.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        for (int i = 0; i < mData3.size(); i++) {
            if (groupPosition != i) {
                mExpandableListview.collapseGroup(i);
            }
        }
    }

    /**
     * Replaces the default toggle with the animated expand and collapse.
     */
    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        if (mExpandableListview.isGroupExpanded(groupPosition)) {
            mExpandableListview.collapseGroupWithAnimation(groupPosition);
        } else {
            mExpandableListview.expandGroupWithAnimation(groupPosition);
        }
        // Returning true consumes the click, so the list does not also run its own expand or
        // collapse.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mData3 is a copy of the list read from the arguments, so clearing it leaves the list
        // held in the bundle intact.
        if (mData3!=null&&mData3.size()>0){
            mData3.clear();
        }
        // loadData reads data1 from the arguments again, so it can be dropped when the view goes
        // away.
        if (data1!=null){
            data1=null;
        }

    }
}
