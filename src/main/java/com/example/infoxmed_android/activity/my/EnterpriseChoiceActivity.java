/*
 * Lets a user with a verified phone number pick which account, personal or enterprise, to sign in
 * with, then completes the login. initView reads the candidate list, phone and verification code
 * from the launching Intent, and a row tap posts a loginByEnterpriseId request. Its success chains
 * a user-info fetch, whose response saves the profile, starts the message service, routes to
 * department subscription or closes, and uploads device details. The single map is the body of
 * every request, so it is cleared between calls. isRestart is set only by the confirm dialog and
 * decides whether the screen relaunches SplashActivity at the end.
 */
package com.example.infoxmed_android.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.adapter.EnterpriseChoiceAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.IoginByEnterpriseBean;
import com.example.infoxmed_android.bean.LoginBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.service.MessageService;
import com.example.infoxmed_android.service.UpdateService;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EnterpriseChoiceActivity extends BaseActivity implements MyView {
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Shared request body for all three posts; keys left from one call would be sent with the next
     * unless cleared.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Stays false for an enterpriseId of 0; becomes true once the user confirms the restart
     * dialog.
     */
    private boolean isRestart = false;
    private String mCode;
    private String mPhone;
    @Override
    public int intiLayout() {
        return R.layout.activity_enterprise_choice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The "data" extra is cast unchecked to the login-choice list; the adapter and the click
        // handler both index this same list, so a clicked position maps straight to its entry.
        List<LoginBean.DataBean.ListBean> list = (List<LoginBean.DataBean.ListBean>) getIntent().getSerializableExtra("data");
        mCode = getIntent().getStringExtra("code");
        mPhone = getIntent().getStringExtra("phone");

        new TitleBuilder(this)
                .setTitleText("登录方式")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        RecyclerView recyclerview = findViewById(R.id.rvcyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(RecyclerView.VERTICAL, getColor(R.color.color_FFFFFF), DensityUtil.dip2px(this, 10));
        recyclerview.addItemDecoration(itemDecorationPowerful);
        EnterpriseChoiceAdapter enterpriseChoiceAdapter = new EnterpriseChoiceAdapter(list, this);
        recyclerview.setAdapter(enterpriseChoiceAdapter);
        enterpriseChoiceAdapter.setListener(new EnterpriseChoiceAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // An enterpriseId of 0 logs in at once; any other id first shows a confirm dialog,
                // and only its confirm button sends the request.
                if (list.get(position).getEnterpriseId() == 0) {
                    map.put("phone", mPhone);
                    map.put("verifyCode", mCode);
                    map.put("enterpriseId", list.get(position).getEnterpriseId());
                    // The body is the map serialized by JSONObject, e.g.
                    // {"phone":"…","verifyCode":"…","enterpriseId":0}; the typed result comes back
                    // through success.
                    presenter.getpost("user/loginByEnterpriseId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(new JSONObject(map))), IoginByEnterpriseBean.class);
                } else {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(EnterpriseChoiceActivity.this, "提示", "企业账号需要重启才能生效？", "取消", "确定");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            // Set before the request is sent so that the PersonalBean branch of
                            // success, reached two responses later, knows to relaunch the app.
                            isRestart=true;
                            map.put("phone", mPhone);
                            map.put("verifyCode", mCode);
                            map.put("enterpriseId", list.get(position).getEnterpriseId());
                            presenter.getpost("user/loginByEnterpriseId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    String.valueOf(new JSONObject(map))), IoginByEnterpriseBean.class);
                        }
                    });
                    serviceAlertDialog.show();
                }
            }
        });
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void success(Object result) {
        if (result instanceof IoginByEnterpriseBean) {
            IoginByEnterpriseBean ioginByEnterpriseBean = (IoginByEnterpriseBean) result;
            // Code 0 stores the new token and the trial-VIP flag, then requests the profile; any
            // other code only shows the server message and the user stays on this list.
            if (ioginByEnterpriseBean.getCode() == 0) {
                SpzUtils.putString("token", ioginByEnterpriseBean.getData().getToken());
                SpzUtils.putBoolean("isShowTrialVipTips", ioginByEnterpriseBean.getData().isShowTrialVipTips());
                // Clearing leaves an empty JSON object "{}" as the getUserInfo body.
                map.clear();
                presenter.getpost("user/getUserInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(new JSONObject(map))), PersonalBean.class);
            } else {
                ToastUtils.show(ioginByEnterpriseBean.getMsg());
            }
        } else if (result instanceof PersonalBean) {
            PersonalBean personalBean = (PersonalBean) result;
            // 保存用户信息
            SpzUtils.putUserInfo(personalBean.getData());
            // 开启消息服务
            Intent intents_message = new Intent(EnterpriseChoiceActivity.this, MessageService.class);
            intents_message.putExtra("uuid", SystemUtil.getUUID(EnterpriseChoiceActivity.this));
            startService(intents_message);

            // 判断有无自定义科室
            if (!SpzUtils.getBoolean("hasCustomCategory", false)) {
                Intent intents = new Intent(EnterpriseChoiceActivity.this, SubscribeSubjectActivity.class);
                intents.putExtra("login", true);
                // 跳转到订阅科室页面
                startActivityForResult(intents, 1012);
                overridePendingTransition(R.anim.bottom_in, 0);
            } else {
                MessageEvent messageEvent = new MessageEvent(null, 1001);
                EventBus.getDefault().post(messageEvent);
                SystemUtil.isJumpPerfectin(EnterpriseChoiceActivity.this);
                finish();
            }

            // Drops the login keys so the device payload holds only the fields added below.
            map.clear();

            boolean lacksPermissions = SystemUtil.lacksPermissions(EnterpriseChoiceActivity.this, UpdateService.mPermissions);
            // The IMEI is used only below Android Q (API 29) when lacksPermissions returns true;
            // in every other case the UUID from SystemUtil is the device id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && lacksPermissions) {
                map.put("deviceId", SystemUtil.getIMEI(EnterpriseChoiceActivity.this));

            } else {
                map.put("deviceId", SystemUtil.getUUID(EnterpriseChoiceActivity.this));

            }
            map.put("deviceName", SystemUtil.getSystemModel());
            map.put("version", SystemUtil.getVersionName(EnterpriseChoiceActivity.this));
            map.put("systemVersion", SystemUtil.getSystemVersion());
            map.put("channel", "android");
            presenter.getpost("user/upsertDevice", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    String.valueOf(new JSONObject(map))), SuccesBean.class);
            /**
             * 重启应用
             */
            if (isRestart) {
                // Runs after the device upload is queued: posts event 3333, opens SplashActivity
                // through IntentUtils and suppresses the transition animation.
                MessageEvent messageEvent_ = new MessageEvent( "s", 3333);
                EventBus.getDefault().post(messageEvent_);
                IntentUtils.getIntents().Intent(this, SplashActivity.class, null);
                overridePendingTransition(0, 0);
            }
            // Events 1004 and 1010 are posted after every profile response, whether or not a
            // restart was requested.
            MessageEvent messageEvent = new MessageEvent(null, 1004);
            MessageEvent messageEvent2 = new MessageEvent(null, 1010);
            EventBus.getDefault().post(messageEvent);
            EventBus.getDefault().post(messageEvent2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1012 repeats the else branch of success: post 1001,
        // call isJumpPerfectin, finish; a cancelled subscribe screen leaves this activity open.
        if (resultCode == Activity.RESULT_OK && requestCode == 1012) {
            MessageEvent messageEvent = new MessageEvent(null, 1001);
            EventBus.getDefault().post(messageEvent);

            SystemUtil.isJumpPerfectin(EnterpriseChoiceActivity.this);

            finish();
        }
    }
}
