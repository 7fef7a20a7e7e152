/*
 * Shows the points center. It asks the server for task status and fills in the points total, a
 * horizontal week check-in strip and three task lists from the reply. It also lets the user sign
 * in once a day. Replies arrive in success(), which branches on the bean type. A TaskStatusBean
 * rebuilds every list and adapter. A SuccesBean from sign-in updates the button, shows a reward
 * dialog, stores a flag, posts an EventBus event and asks for the status again. Task row taps log
 * a user-action event and then go through mJump.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.adapter.CheckListAdapter;
import com.example.infoxmed_android.adapter.DailyTasksAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.MovablePosterBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TaskStatusBean;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.ButtonUtils;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.SignSuccessDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 功能：积分中心界面
 */
public class MovablePosterActivity extends BaseActivity implements View.OnClickListener, MyView {
    /**
     * Every request in this screen uses this field as its body. It starts empty. After the first
     * sign-in tap it keeps the taskName key, so later status requests send that key too.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private TextView mTvPoints, mTvSignInNow;
    private RecyclerView mRvCheckList, mRvDailyTasks, mRvPromotionTask, mRvNoviceTask;
    private LinearLayout mLinCurrentPoints;
    private List<MovablePosterBean> mRvDailyTasksList, mRvPromotionTaskList, mRvNoviceTaskList;
    /**
     * Holds the latest status reply, even one whose code is not 0. It stays null until the first
     * reply arrives, and the sign-in branch of success() checks for that.
     */
    private TaskStatusBean taskStatusBean;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private SignSuccessDialog signSuccessDialog;
    /**
     * Set to true only when the first six weekStatus entries are all signed in. It picks the
     * larger reward text in the success dialog.
     */
    private boolean isTaskSign;

    @Override
    public void initView() {
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_rule = findViewById(R.id.tv_rule);
        mTvPoints = findViewById(R.id.tv_points);
        TextView tv_redeem = findViewById(R.id.tv_redeem);
        mRvCheckList = findViewById(R.id.rv_check_list);
        mRvNoviceTask = findViewById(R.id.rv_novice_task);
        mRvDailyTasks = findViewById(R.id.rv_daily_tasks);
        mLinCurrentPoints = findViewById(R.id.lin_current_points);
        mRvPromotionTask = findViewById(R.id.rv_promotion_task);
        mTvSignInNow = findViewById(R.id.tv_sign_in_now);

        iv_back.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        tv_redeem.setOnClickListener(this);
        mTvPoints.setOnClickListener(this);
        mLinCurrentPoints.setOnClickListener(this);

        mRvCheckList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // This one decoration object is added to all three vertical task lists. The horizontal
        // check-in strip does not get it.
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(1
                , getColor(R.color.color_FFFFFF), DensityUtil.dip2px(this, 10));
        mRvDailyTasks.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvDailyTasks.addItemDecoration(itemDecorationPowerful);
        mRvPromotionTask.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvPromotionTask.addItemDecoration(itemDecorationPowerful);
        mRvNoviceTask.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvNoviceTask.addItemDecoration(itemDecorationPowerful);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_movable_poster;
    }

    @Override
    public void initData() {
        //是不是完善信息
        SystemUtil.isPerfectin();
        // The map is serialized with org.json here, but the sign-in request uses Gson. The reply
        // comes back to success() as a TaskStatusBean.
        presenter.getpost("sign/getTaskStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TaskStatusBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("url", LinkWeb.integral);
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                break;
            case R.id.tv_redeem:
                IntentUtils.getIntents().Intent(this, RedeemActivity.class, null);
                break;
            case R.id.tv_points:
            case R.id.lin_current_points:
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_Redeem));//currency_redemption 移动海报点击现有积分按钮
                IntentUtils.getIntents().Intent(this, ExistingPointsActivity.class, null);
                break;
            case R.id.tv_sign_in_now:
                // Drops a repeated tap that comes too fast, so two sign-in requests are not sent.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_sign_in_now)) {
                    return;
                }
                // Sends the request only when the last status said today is not signed. The click
                // listener itself is attached only in that state, in success().
                if (taskStatusBean.getData().getDailyTask().getTaskSign() == 0) {
                    //每日签到
                    map.put("taskName", "每日签到");
                    // The Chinese task name stays in map after this call, so every later request
                    // from this screen carries it.
                    presenter.getpost("sign/finishDailyTask", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                    DotUtile.addUserUA(this, getResources().getString(R.string.ua_Points_center_sign_in));//currency_redemption 积分中心页面签到按钮
                }
                break;
        }
    }

    /**
     * A path of "home" sets result code 2 and closes this screen, so the caller can react to it.
     * Any other path, including the empty one on the novice register row, goes to
     * JumpUtil.mNewJump. A null path would throw here.
     */
    private void mJump(String path) {
        if (path.equals("home")) {
            setResult(2);
            finish();
        } else {
            JumpUtil.mNewJump(this, path);
        }
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //是不是完善信息
        SystemUtil.isPerfectin();
        // Asks for the status again each time the screen comes back into view. Tasks finished on
        // other screens then show their new state.
        presenter.getpost("sign/getTaskStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TaskStatusBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof TaskStatusBean) {
            taskStatusBean = (TaskStatusBean) data;
            // A non-zero code leaves the screen as it was, even though taskStatusBean has already
            // been replaced by this reply.
            if (taskStatusBean.getCode() == 0) {
                mTvPoints.setText(taskStatusBean.getData().getSignScore() + "");
                SpzUtils.putInt("signScore", taskStatusBean.getData().getSignScore());
                // A status of 1 shows the signed style. This branch attaches no click listener;
                // only the else branch does.
                if (taskStatusBean.getData().getDailyTask().getTaskSign() == 1) {
                    mTvSignInNow.setText("已签到");
                    mTvSignInNow.setTextColor(getResources().getColor(R.color.color_468AF2));
                    mTvSignInNow.setBackgroundResource(R.drawable.no_sign_in_now);
                } else {
                    mTvSignInNow.setBackgroundResource(R.drawable.sign_in_now);
                    mTvSignInNow.setOnClickListener(this);
                }
                // All three lists and their adapters are rebuilt from scratch on each status
                // reply, not updated in place.
                mRvDailyTasksList = new ArrayList<>();
                mRvPromotionTaskList = new ArrayList<>();
                mRvNoviceTaskList = new ArrayList<>();
                // Each row gets a fixed label, a fixed number, the matching status flag from
                // dailyTask and a path string. The listeners below hand that path on to mJump.
                mRvDailyTasksList.add(new MovablePosterBean("使用普通搜索一次文献", 5, taskStatusBean.getData().getDailyTask().getTaskPtss(), "home"));
                mRvDailyTasksList.add(new MovablePosterBean("使用高级搜索一次文献", 5, taskStatusBean.getData().getDailyTask().getTaskGjss(), "activity.home.AdvancedSearchPageActivity"));
                mRvDailyTasksList.add(new MovablePosterBean("分享一篇文献", 8, taskStatusBean.getData().getDailyTask().getTaskFxwx(), "home"));
                mRvDailyTasksList.add(new MovablePosterBean("下载一篇文献", 5, taskStatusBean.getData().getDailyTask().getTaskXzwx(), "home"));
                mRvDailyTasksList.add(new MovablePosterBean("收藏一篇文献", 5, taskStatusBean.getData().getDailyTask().getTaskScwx(), "home"));
                // Both promotion rows also read their flags from dailyTask, not from a separate
                // object.
                mRvPromotionTaskList.add(new MovablePosterBean("分享邀请好友海报", 5, taskStatusBean.getData().getDailyTask().getTaskFxhb(), "activity.my.SharePostersActivity"));
                mRvPromotionTaskList.add(new MovablePosterBean("邀请好友成功注册", 10, taskStatusBean.getData().getDailyTask().getTaskYqhy(), "app:outerPage"));
                // Novice rows read from newhandTask. The register row has an empty path.
                mRvNoviceTaskList.add(new MovablePosterBean("新人注册", 10, taskStatusBean.getData().getNewhandTask().getTaskXrzc(), ""));
                mRvNoviceTaskList.add(new MovablePosterBean("设置登录密码", 3, taskStatusBean.getData().getNewhandTask().getTaskSzmm(), "activity.my.SetUpActivity"));
                mRvNoviceTaskList.add(new MovablePosterBean("完善信息", 5, taskStatusBean.getData().getNewhandTask().getTaskWsxx(), "activity.my.PersonalSettingsActivity"));
                mRvNoviceTaskList.add(new MovablePosterBean("完成身份认证", 5, taskStatusBean.getData().getNewhandTask().getTaskSfrz(), "认证"));
                mRvNoviceTaskList.add(new MovablePosterBean("搜索一篇文献", 5, taskStatusBean.getData().getNewhandTask().getTaskZyss(), "home"));
                mRvNoviceTaskList.add(new MovablePosterBean("在题库中答一次题", 3, taskStatusBean.getData().getNewhandTask().getTaskTkdt(), "activity.question.HomeQuestionActivity"));
                mRvNoviceTaskList.add(new MovablePosterBean("在药典中完成一次搜索", 3, taskStatusBean.getData().getNewhandTask().getTaskYdss(), "activity.home.MedicalToolSearchActivity"));
                mRvNoviceTaskList.add(new MovablePosterBean("在国自然基金中完成一次搜索", 3, taskStatusBean.getData().getNewhandTask().getTaskGzrss(), "activity.home.NaturalAdvancedSearchActivity"));
                mRvNoviceTaskList.add(new MovablePosterBean("订阅期刊", 2, taskStatusBean.getData().getNewhandTask().getTaskDyqk(), "activity.home.NewClinicalCaseActivity"));
                // Picks the index of the weekStatus entry whose weekday matches today's weekday in
                // dailyTask. If several match, the last one wins; if none match, it stays 0. For
                // example, if entry 3 matches, 3 goes to CheckListAdapter.
                int weekday = 0;
                for (int i = 0; i < taskStatusBean.getData().getWeekStatus().size(); i++) {
                    if (taskStatusBean.getData().getDailyTask().getWeekday().equals(taskStatusBean.getData().getWeekStatus().get(i).getWeekday())) {
                        weekday = i;
                    }
                }
                CheckListAdapter checkListAdapter = new CheckListAdapter(this, taskStatusBean.getData().getWeekStatus(), weekday);
                // The novice adapter gets 1 as its last argument, while the other two get 0.
                DailyTasksAdapter dailyTasksAdapter = new DailyTasksAdapter(this, mRvDailyTasksList, 0);
                DailyTasksAdapter promotionTaskAdapter = new DailyTasksAdapter(this, mRvPromotionTaskList, 0);
                DailyTasksAdapter noviceTaskAdapter = new DailyTasksAdapter(this, mRvNoviceTaskList, 1);
                // Ids 0 to 4 line up in order with the five daily rows added above. Each id logs
                // its own user-action string before the jump.
                dailyTasksAdapter.setListener(new DailyTasksAdapter.onListener() {
                    @Override
                    public void OnListener(int id, String path) {
                        switch (id) {
                            case 0:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_normal_search));//currency_redemption 每日任务普通搜索跳转按钮
                                break;
                            case 1:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Advanced_Search));//currency_redemption 每日任务高级搜索跳转按钮
                                break;
                            case 2:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_share_literature));//currency_redemption 每日任务分享文献跳转按钮
                                break;
                            case 3:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_download_literature));//currency_redemption 每日任务下载文献跳转按钮
                                break;
                            case 4:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Favorite_Documents));//currency_redemption 每日任务收藏文献跳转按钮
                                break;
                        }
                        mJump(path);
                    }
                });
                // Ids 0 and 1 match the poster row and the invite row.
                promotionTaskAdapter.setListener(new DailyTasksAdapter.onListener() {
                    @Override
                    public void OnListener(int id, String path) {
                        switch (id) {
                            case 0:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_share_poster));//currency_redemption 推广任务分享海报跳转按钮
                                break;
                            case 1:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Invitation_to_register));//currency_redemption 推广任务成功注册跳转按钮
                                break;
                        }
                        mJump(path);
                    }
                });
                // There is no case 0, so a tap on the register row logs nothing. The "认证" path
                // opens AuthenticationActivity directly instead of going through mJump.
                noviceTaskAdapter.setListener(new DailyTasksAdapter.onListener() {
                    @Override
                    public void OnListener(int id, String path) {
                        switch (id) {
                            case 1:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_set_password));//currency_redemption 新手任务设置密码跳转按钮
                                break;
                            case 2:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Complete_information));//currency_redemption 新手任务完成信息跳转按钮
                                break;
                            case 3:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Authentication));//currency_redemption 新手任务实名认证跳转按钮
                                break;
                            case 4:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_search_literature));//currency_redemption 新手任务搜索文献跳转按钮
                                break;
                            case 5:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Question_bank_answer));//currency_redemption 新手任务题库答题跳转按钮
                                break;
                            case 6:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Pharmacopoeia_Search));//currency_redemption 新手任务药典搜索跳转按钮
                                break;
                            case 7:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_National_Nature));//currency_redemption 新手任务国自然搜索跳转按钮
                                break;
                            case 8:
                                DotUtile.addUserUA(MovablePosterActivity.this, getResources().getString(R.string.ua_Subscribe_to_periodicals));//currency_redemption 新手任务订阅期刊跳转按钮
                                break;
                        }
                        if (path.equals("认证")) {
                            IntentUtils.getIntents().Intent(MovablePosterActivity.this, AuthenticationActivity.class, null);
                        } else {
                            mJump(path);
                        }
                    }
                });
                // The adapters are attached only after their listeners are set, so every row tap
                // has a handler.
                mRvCheckList.setAdapter(checkListAdapter);
                mRvDailyTasks.setAdapter(dailyTasksAdapter);
                mRvPromotionTask.setAdapter(promotionTaskAdapter);
                mRvNoviceTask.setAdapter(noviceTaskAdapter);
            }
        } else if (data instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) data;
            // The button switches to the signed style right away, before the status is fetched
            // again.
            if (succesBean.getCode() == 0) {
                mTvSignInNow.setText("已签到");
                mTvSignInNow.setTextColor(getResources().getColor(R.color.color_468AF2));
                mTvSignInNow.setBackgroundResource(R.drawable.no_sign_in_now);
                // The dialog, the stored flag and the event are skipped if no status reply has
                // arrived yet.
                if (taskStatusBean != null) {
                    List<TaskStatusBean.DataBean.WeekStatusBean> weekStatus = taskStatusBean.getData().getWeekStatus();
                    // 前六天都已签到时奖励更多积分
                    isTaskSign = true;
                    // Reads indices 0 to 5, so weekStatus must hold at least six entries. If all
                    // six are signed, the dialog says "+15积分". If any one is unsigned, it says
                    // "+5积分".
                    for (int i = 0; i < 6; i++) {
                        if (!weekStatus.get(i).isTaskSign()) {
                            isTaskSign = false;
                            break;
                        }
                    }
                    if (isTaskSign) {
                        signSuccessDialog = new SignSuccessDialog(this, "+15积分");
                    } else {
                        signSuccessDialog = new SignSuccessDialog(this, "+5积分");
                    }
                    signSuccessDialog.show();
                    // Stores task_sign as 1 and posts message code 1004, so other screens can see
                    // that today's sign-in is done.
                    SpzUtils.putInt("task_sign", 1);
                    MessageEvent messageEvent = new MessageEvent(null, 1004);
                    EventBus.getDefault().post(messageEvent);
                }
                // Fetches the status again so the check-in strip and the task lists show the new
                // sign-in.
                presenter.getpost("sign/getTaskStatus", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), TaskStatusBean.class);
            }
        }
    }

    /**
     * Failed requests are ignored; the screen shows nothing and keeps its current state.
     */
    @Override
    public void error(String error) {

    }

}
