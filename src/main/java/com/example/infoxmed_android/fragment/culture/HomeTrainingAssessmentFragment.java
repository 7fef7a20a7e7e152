/*
 * Home screen for one practice area that loads a subject menu and then either lists subjects to
 * pick from or shows a practice panel for the saved subject. loadData registers for EventBus
 * events and posts the menu request, and every response comes back through success, which
 * dispatches on the bean type. Network calls are chained: the menu response or a successful
 * subject save queues a handler message, the message sends the last-exercise request, and that
 * response asks for today's statistics. Every request body is the shared map serialized to JSON,
 * so what map holds when a call is made decides what is sent. Clicks open other screens with
 * bundles, and EventBus events refresh the last-exercise row and the statistics.
 */
package com.example.infoxmed_android.fragment.culture;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.HomeTrainingAssessmentActivity;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.activity.home.guipei.MistakeGuipeiActivity;
import com.example.infoxmed_android.adapter.OneLevelTrainingAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ContinueExerciseBean;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean;
import com.example.infoxmed_android.bean.LastExerciseInfoBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TodayStatisticsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.ButtonUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PercentUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.SelectFamilyTrainingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeTrainingAssessmentFragment extends BasesFragment implements MyView, View.OnClickListener, OneLevelTrainingAdapter.onListener {
    /**
     * Subject menu from the menu response; it stays unset until that response arrives and is then
     * passed to the adapter and to the subject dialog.
     */
    private List<HomeTrainingAssessmentBean.DataDTO> mData1;
    private LinearLayout mOneLevelLinear;
    /**
     * Shared request body reused by every call; most callers clear and refill it first, and the
     * others send whatever it last held.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private RecyclerView mOneLevelRecycle;
    private OneLevelTrainingAdapter oneLevelTrainingAdapter;
    /**
     * Subject most recently picked from the list or the dialog, read later when the save succeeds.
     */
    private HomeTrainingAssessmentBean.DataDTO mDataDTO;
    private TextView mOneLevelTitle;
    private RelativeLayout mRlOneLevelTitle;
    private LinearLayout mNestedScrollview;
    private TextView mTvLastTimeTitle;
    private LinearLayout mLinStartPracticing;
    /**
     * Menu id of the last exercise as a string, filled from the last-exercise response or event
     * 10002 and sent by the continue button.
     */
    private String ykbMenuId;
    private ImageView mIvContinue;
    //收藏题目数量
    private TextView mTvCollectQuestionsNumber;
    private LastExerciseInfoBean.DataDTO data1;

    private TextView mTvTotalCollectCount;//今日题目数量
    private TextView mTvCorrectCount;//答对数量
    private TextView mTvErrorCount;//答错数量
    private TextView mTvCorrectRate;//正确率
    private TextView mTvWrongQuestionsNumber;//错题数量
    private String mGuipeiCategoryName;//科目的名称
    private ImageView mIconRxclamationMark;//感叹号
    private RelativeLayout mRelativeLastTime;
    private RelativeLayout mRelativeMyMistake;//我的错题
    private RelativeLayout mRelativeMyCollect;//我的收藏

    @Override
    public void initViews(View view) {
        mOneLevelLinear = view.findViewById(R.id.one_level_linear);
        mOneLevelRecycle = view.findViewById(R.id.one_level_recycle);
        mOneLevelTitle = view.findViewById(R.id.tv_one_level_title);
        mRlOneLevelTitle = view.findViewById(R.id.rl_one_level_title);
        mNestedScrollview = view.findViewById(R.id.nested_scrollview);
        mRelativeLastTime = view.findViewById(R.id.relative_last_time);
        mTvLastTimeTitle = view.findViewById(R.id.tv_last_time_title);
        mIvContinue = view.findViewById(R.id.iv_continue);


        mTvTotalCollectCount = view.findViewById(R.id.tv_total_collect_count);
        mTvCorrectCount = view.findViewById(R.id.tv_correct_count);
        mTvErrorCount = view.findViewById(R.id.tv_error_count);
        mTvCorrectRate = view.findViewById(R.id.tv_correct_rate);
        mTvWrongQuestionsNumber = view.findViewById(R.id.tv_wrong_questions_number);
        mTvCollectQuestionsNumber = view.findViewById(R.id.tv_collect_questions_number);

        mLinStartPracticing = view.findViewById(R.id.lin_start_practicing);//开始刷题

        mIconRxclamationMark = view.findViewById(R.id.icon_exclamation_mark);
        mRelativeMyMistake = view.findViewById(R.id.relative_my_mistake);
        mRelativeMyCollect = view.findViewById(R.id.relative_my_collect);

        // All these views route their clicks into onClick, which switches on the view id.
        mIvContinue.setOnClickListener(this);
        mRlOneLevelTitle.setOnClickListener(this);
        mLinStartPracticing.setOnClickListener(this);
        mIconRxclamationMark.setOnClickListener(this);
        mRelativeMyMistake.setOnClickListener(this);
        mRelativeMyCollect.setOnClickListener(this);

    }

    /**
     * Handles message 1 by refilling map with level1 set to the stored subject name and posting
     * the last-exercise request. Returning false lets the Handler's own handleMessage run too.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                map.clear();
                // Reads the name from SpzUtils rather than the field; the save-success branch
                // stores it before queuing the message, so the value is already current.
                map.put("level1", SpzUtils.getString("guipeiCategoryName"));
                presenter.getpost("tiku/guipei/getLastExerciseInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LastExerciseInfoBean.class);
            }
            return false;
        }
    });

    @Override
    public void loadData() {
        // 事件监听
        EventBus.getDefault().register(this);

        //获取任务科目名称
        mGuipeiCategoryName = SpzUtils.getString("guipeiCategoryName");
        // First request of the chain; its response is handled by the HomeTrainingAssessmentBean
        // branch of success.
        presenter.getpost("tiku/guipei/getYkbMenu", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), HomeTrainingAssessmentBean.class);

        // The adapter is built before the menu response and gets the list later through setmData1
        // in success.
        oneLevelTrainingAdapter = new OneLevelTrainingAdapter(getActivity(), mData1);
        oneLevelTrainingAdapter.setListener(this);
        mOneLevelRecycle.setAdapter(oneLevelTrainingAdapter);
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(1, getActivity().getColor(R.color.color_F1F1F1), 1);
        mOneLevelRecycle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mOneLevelRecycle.addItemDecoration(itemDecorationPowerful);

    }

    @Override
    public int getLayout() {
        return R.layout.home_training_assessment_layout;
    }

    @Override
    public void success(Object bean) {
        // Menu response: a saved subject name decides between the practice panel and the
        // pick-a-subject list.
        if (bean instanceof HomeTrainingAssessmentBean) {         //一级科目名称
            //刷题科目名称
            mData1 = ((HomeTrainingAssessmentBean) bean).getData();
            //科目名称不为空
            if (mGuipeiCategoryName != null && mGuipeiCategoryName.length() > 0) {
//              科目名称有值界面
                mOneLevelTitle.setText(">>" + mGuipeiCategoryName);
                mOneLevelLinear.setVisibility(View.GONE);
                mNestedScrollview.setVisibility(View.VISIBLE);
            } else {
//              科目名称无值界面
                oneLevelTrainingAdapter.setmData1(mData1);
                mOneLevelLinear.setVisibility(View.VISIBLE);
            }
            // Queues message 1 with a 1 ms delay, so the last-exercise request goes out from a
            // later message on the handler's thread rather than inside this callback.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessageDelayed(message, 1);

        } else if (bean instanceof SuccesBean) {
            // Save succeeded (code 0): the picked subject becomes current, the list gives way to
            // the panel, and the name is persisted.
            if (((SuccesBean) bean).getCode() == 0) {
                // mDataDTO must already hold the pick; both OnListener paths assign it before
                // posting the save request.
                mGuipeiCategoryName = mDataDTO.getName();
                mOneLevelTitle.setText(">>" + mGuipeiCategoryName);
                mOneLevelLinear.setVisibility(View.GONE);
                mNestedScrollview.setVisibility(View.VISIBLE);
                SpzUtils.putString("guipeiCategoryName", mDataDTO.getName());

                Message message3 = new Message();
                message3.what = 1;
                mHandler.sendMessageDelayed(message3, 1);
            }

        } else if (bean instanceof LastExerciseInfoBean) {//上次做到的

            // Last-exercise response: shows "上次做到：" plus the level-4 menu name when data exists
            // and hides the row otherwise. In both cases today's statistics are then requested
            // with map as it stands, normally the level1 entry the handler put there.
            LastExerciseInfoBean oneBean = (LastExerciseInfoBean) bean;
            if (oneBean.getData() != null) {
                data1 = oneBean.getData();
                // With null data this field keeps its earlier value, so the continue button still
                // sends the previous id.
                ykbMenuId = String.valueOf(data1.getYkbMenuId());
                mRelativeLastTime.setVisibility(View.VISIBLE);
                mTvLastTimeTitle.setText("上次做到：" + oneBean.getData().getYkbMenuLevel4());

            } else {
                mRelativeLastTime.setVisibility(View.GONE);
                mTvLastTimeTitle.setText("");
            }
            //获取今日统计信息
            presenter.getpost("tiku/guipei/todayStatistics", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TodayStatisticsBean.class);

        } else if (bean instanceof ContinueExerciseBean) {
            ContinueExerciseBean oneBean = (ContinueExerciseBean) bean;
            // Navigates only for code 0 and a non-empty list; the first item's level-4 name is
            // used both as mTwoTTitle and as mLevel4Title.
            if (oneBean.getCode() == 0 && oneBean.getData() != null && !oneBean.getData().isEmpty()) {
                List<ContinueExerciseBean.DataBean> data = oneBean.getData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", (Serializable) data);
                bundle.putString("mTwoTTitle", data.get(0).getYkbMenuLevel4());
                bundle.putString("ykbMenuId", ykbMenuId);
                bundle.putString("mLevel4Title", data.get(0).getYkbMenuLevel4());
                IntentUtils.getIntents().Intent(getActivity(), PlanAnswerSheetActivity.class, bundle);

            }
        } else if (bean instanceof TodayStatisticsBean) {
            TodayStatisticsBean oneBean = (TodayStatisticsBean) bean;
            if (oneBean != null) {
                // Counts are shown as plain text by prefixing an empty string.
                mTvTotalCollectCount.setText("" + oneBean.getData().getTotalCount());
                mTvCorrectCount.setText("" + oneBean.getData().getCorrectCount());
                mTvErrorCount.setText("" + oneBean.getData().getIncorrectCount());
                // A total of 0 skips PercentUtil.get and shows "0%", so no division by zero is
                // attempted. Otherwise the correct and total counts, for example 3 and 4, are
                // passed to it.
                if (oneBean.getData().getTotalCount() != 0) {
                    mTvCorrectRate.setText(PercentUtil.get(oneBean.getData().getCorrectCount(), oneBean.getData().getTotalCount()));

                } else {
                    mTvCorrectRate.setText("0%");
                }

                mTvCollectQuestionsNumber.setText("题目数量：" + oneBean.getData().getTotalCollectCount());
                mTvWrongQuestionsNumber.setText("题目数量：" + oneBean.getData().getTotalErrorCount());


            }

        }

    }

    /**
     * Failed requests change nothing, so views and fields keep their previous state.
     */
    @Override
    public void error(String err) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择科目
            case R.id.rl_one_level_title:
                // The dialog receives the current menu list, which is unset until the menu
                // response arrives.
                SelectFamilyTrainingDialog selectSubjectDialog = new SelectFamilyTrainingDialog(getActivity(), mData1);
                selectSubjectDialog.setListener(new SelectFamilyTrainingDialog.onListener() {
                    @Override
                    public void OnListener(HomeTrainingAssessmentBean.DataDTO mDataDTO) {
                        // The parameter shadows the field, so the qualified assignment is what
                        // lets the save-success branch find the pick.
                        HomeTrainingAssessmentFragment.this.mDataDTO = mDataDTO;

                        map.clear();
                        map.put("guipeiCategoryName", mDataDTO.getName());//一级科目名称
                        presenter.getpost("tiku/guipei/upsertGuipeiCategoryName", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);

                        // The dialog closes as soon as the request is sent, without waiting for
                        // the result.
                        selectSubjectDialog.dismiss();

                    }

                });
                selectSubjectDialog.show();


                break;
            case R.id.iv_continue:
                //继续刷题
                map.clear();
                // Sends the id taken from the last-exercise response or event 10002; the
                // ContinueExerciseBean branch of success then opens the answer sheet.
                map.put("ykbMenuId", ykbMenuId);
                presenter.getpost("tiku/guipei/continueExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ContinueExerciseBean.class);

                break;
            case R.id.lin_start_practicing:
                //开始刷题 UA
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_GP_quick_practice));
                Bundle bundle1 = new Bundle();
                bundle1.putString("mGuipeiCategoryName", mGuipeiCategoryName);
                IntentUtils.getIntents().Intent(getActivity(), HomeTrainingAssessmentActivity.class, bundle1);

                break;
            case R.id.icon_exclamation_mark:
                //感叹号图标（刷题情况）
                if (!ButtonUtils.isFastDoubleClick(R.id.icon_exclamation_mark)) {
                    Toast.makeText(getActivity(), "指本科目下今日做题情况统计，包含“我的错题”“我的收藏”中的答题记录", Toast.LENGTH_LONG).show();

                }

                break;
            case R.id.relative_my_mistake:
                //我的错题
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_GP_my_mistake));
                Bundle bundle1_1 = new Bundle();
                // Mistakes and favourites share MistakeGuipeiActivity; type 0 selects mistakes and
                // type 1 favourites, together with the subject name and a title.
                bundle1_1.putInt("type", 0);
                bundle1_1.putString("mGuipeiCategoryName", mGuipeiCategoryName);
                bundle1_1.putString("title", "我的错题");
                IntentUtils.getIntents().Intent(getActivity(), MistakeGuipeiActivity.class, bundle1_1);
                break;
            case R.id.relative_my_collect:
                //我的收藏
                DotUtile.addUserUA(getActivity(), getResources().getString(R.string.ua_GP_my_collection));
                Bundle bundle1_2 = new Bundle();
                bundle1_2.putInt("type", 1);
                bundle1_2.putString("mGuipeiCategoryName", mGuipeiCategoryName);
                bundle1_2.putString("title", "收藏题目");
                IntentUtils.getIntents().Intent(getActivity(), MistakeGuipeiActivity.class, bundle1_2);
                break;


        }

    }

    /**
     * Delivered on the main thread, so the view updates below can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        // Event 10002 with Object1 as an Integer menu id and Object2 as a title shows the
        // last-exercise row. Object1 equal to "隐藏" hides it, and any other combination leaves the
        // row alone. Object1 must be an Integer whenever Object2 is non-null, or the cast fails.
        // Every 10002 event, and every 10004 event, re-requests today's statistics with map as it
        // stands.
        if (messageEvent.getId() == 10002) {   //显示和隐藏上次做到
            if (messageEvent.getObject1() != null && messageEvent.getObject2() != null) {

                ykbMenuId = String.valueOf(((Integer) messageEvent.getObject1()).intValue());

                mTvLastTimeTitle.setText("上次做到：" + (String) messageEvent.getObject2());
                mRelativeLastTime.setVisibility(View.VISIBLE);
            } else if (messageEvent.getObject1() != null && messageEvent.getObject1().equals("隐藏")) {
                mTvLastTimeTitle.setText("");
                mRelativeLastTime.setVisibility(View.GONE);

            }
            //获取今日统计信息
            presenter.getpost("tiku/guipei/todayStatistics", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TodayStatisticsBean.class);

        } else if (messageEvent.getId() == 10004) {
            //获取今日统计信息
            presenter.getpost("tiku/guipei/todayStatistics", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TodayStatisticsBean.class);

        }
    }


    @Override
    public void OnListener(HomeTrainingAssessmentBean.DataDTO mDataDTO) {
        this.mDataDTO = mDataDTO;

        map.clear();
        map.put("guipeiCategoryName", mDataDTO.getName());//一级科目名称
        presenter.getpost("tiku/guipei/upsertGuipeiCategoryName", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);

    }

    /**
     * Unregistering balances the register call in loadData, so no events reach this fragment after
     * it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Empties the menu list held in mData1 when it has entries; a null or empty list is left
        // as it is.
        if (mData1 != null && mData1.size() > 0) {
            mData1.clear();
        }
    }
}
