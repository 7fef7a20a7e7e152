/*
 * Runs the launch screen. On first use it waits for the agreement dialog; after acceptance, or on
 * any later launch, init picks a device id and posts it to system/getInitInfo. init also starts
 * UpdateService and initializes the crash, analytics, push and share SDKs. The presenter reports
 * back through success or error. success saves birthday, alert and version data to SpInfoUtil,
 * then either shows an opening image with a six-second countdown and a skip button or goes
 * straight to NavigationActivity; error always goes straight there. A push alias is set from the
 * saved phone, and a timeout retries it a minute later through mHandler.
 */
package com.example.infoxmed_android;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.StatService;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.bean.InfoMedBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.service.UpdateService;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.StatusBarUtil;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AgreementDialog;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashActivity extends AppCompatActivity implements MyView, View.OnClickListener, AgreementDialog.onListener {
    /**
     * Request body for getInitInfo, filled in init with channel and deviceId.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView mIvPage;
    private LinearLayout mLinSkip;
    private TextView mCountdown;
    private CountDownTimer timer;
    /**
     * Set only when getInitInfo returns code 0. While it is null, tapping the image does nothing.
     */
    private InfoMedBean.DataBean.OpeningBean opening;
    private String deviceId;
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Built while the activity is constructed on the main thread, so it runs there. An
     * MSG_SET_ALIAS message carries the alias string in msg.obj.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null, so only the alias is set, and the result goes to
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    Log.i("TAG", "Set tag and alias success");
                    break;
                // The log treats 6002 as a timeout, so the same alias is posted again after 1000 *
                // 60 = 60,000 ms. Every further timeout schedules another retry.
                case 6002:
                    Log.i("TAG", "Failed to set alias and tags due to timeout. Try again after 60s.");
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                // Any other error code is only logged and is not retried.
                default:
                    Log.e("TAG", "Failed with errorCode = " + code);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the starting-window
        // theme.
        setTheme(R.style.AppTheme_StartingWindowTheme);
        setContentView(R.layout.activity_start_page);
        StatusBarUtil.setLightStatusBar(this, true, true);// 设置浅色状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.color_00FFFFFF);
        mIvPage = findViewById(R.id.iv_page);
        mLinSkip = findViewById(R.id.lin_skip);
        mCountdown = findViewById(R.id.tv_countdown);
        mIvPage.setOnClickListener(this);
        mLinSkip.setOnClickListener(this);
        // 0, the default when nothing is saved, means the agreement has not been accepted. In that
        // case init waits for OnListeneOk, so no SDK starts before consent.
        int isFirstUse = SharedPreferencesUtil.getInt(this, "isFirstUse", "isFirstUse", 0);
        if (isFirstUse==0){
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setListener(this);
            agreementDialog.show();
        }else {
            init();
        }
    }

    private void init() {

        //android 10及以上或没有权限时用UUID， 其他情况用IMEI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !PermissionUtils.checkPermission(this, "android.permission.READ_PHONE_STATE")) {
            deviceId = SystemUtil.getUUID(this);
        } else {
            deviceId = SystemUtil.getIMEI(this);
        }

        map.put("channel", "android");
        // If the IMEI lookup gives null, the UUID is used instead, so the request carries the
        // fallback value.
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        } else {
            deviceId = SystemUtil.getUUID(this);
            map.put("deviceId", deviceId);
        }

        // The presenter is given InfoMedBean.class for the response; the result comes back through
        // success or error.
        presenter.getpost("system/getInitInfo", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), InfoMedBean.class);
        //开启服务 获取版本信息
        Intent in = new Intent(this, UpdateService.class);
        startService(in);
        String packageName = getPackageName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.appContext);
        // True when the current process name cannot be read or equals the package name.
        strategy.setUploadProcess(SystemUtil.getProcessName(android.os.Process.myPid()) == null || SystemUtil.getProcessName(android.os.Process.myPid()).equals(packageName));
        CrashReport.initCrashReport(App.appContext, "YOUR_BUGLY_APP_ID", false);
        //初始化umeng sdk
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // An alias is set only when a non-empty phone is saved. It goes through mHandler, so the
        // first attempt and the timeout retry take the same path.
        if (SpzUtils.getString("phone") != null && !SpzUtils.getString("phone").isEmpty()) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, SpzUtils.getString("phone")));
        }
        StatService.init(this, "YOUR_BAIDU_STAT_APP_KEY", "Baidu Market");//appkey和渠道
        StatService.setAuthorizedState(this, true);
        StatService.setDebugOn(false); // SDK调试日志开关
        PlatformConfig.setWeixin(WXConFig.APP_ID, WXConFig.APP_SECRET);
        PlatformConfig.setWXFileProvider("com.example.infoxmed_android.fileprovider");
        //设置页面自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    public void success(Object o) {
        // A result of any other type is ignored, and the splash stays on screen.
        if (o instanceof InfoMedBean) {
            InfoMedBean bean = (InfoMedBean) o;
            // Any nonzero code skips the opening image and navigates onward directly.
            if (bean.getCode() == 0) {
                opening = bean.getData().getOpening();
                InfoMedBean.DataBean.AlertBean alert = bean.getData().getAlert();
                InfoMedBean.DataBean.VersionBean version = bean.getData().getVersion();

                SpInfoUtil.putBoolean("isBirthday", bean.getData().isBirthday());
                SpInfoUtil.putBoolean("isVipday", bean.getData().isVipday());

                //弹窗
                if (alert != null) {
                    SpInfoUtil.putInt("isShow", alert.getIsShow());
                    SpInfoUtil.putString("class", alert.getClassOrUrl());
                    SpInfoUtil.putString("img", alert.getImg());
                    SpInfoUtil.putString("id", alert.getId() + "");//提示弹窗
                } else {
                    SpInfoUtil.putInt("isShow", 0);
                }
                //更新
                if (version != null) {
                    // A forceUpdate of 1 stores false under versionForceUpdate; any other value
                    // stores true.
                    if (version.getForceUpdate() == 1) {
                        SpInfoUtil.putBoolean("versionForceUpdate", false);
                    } else {
                        SpInfoUtil.putBoolean("versionForceUpdate", true);
                    }
                    SpInfoUtil.putInt("versioncode", version.getVersioncode());
                    SpInfoUtil.putString("latestVersion", version.getLatestVersion());
                    SpInfoUtil.putString("versionInfo", version.getLatestVersionInfo());
                    SpInfoUtil.putString("versiondownloadUrl", version.getDownloadUrl());
                }
                //开屏
                mLinSkip.setVisibility(View.VISIBLE);
                if (opening != null && opening.getIsShow() == 1) {
                    DotUtile.addUserUA(this, "[APP]全局开屏", opening.getId() + "");
                    GlideUtils.loadImageTransition(this, opening.getImg(), mIvPage, R.color.color_00FFFFFF);
                    // Ticks about once a second. Integer division truncates, so 5,999 ms left
                    // shows 5. onFinish then hides the label and opens NavigationActivity with a
                    // fade.
                    timer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mCountdown.setText(millisUntilFinished / 1000 + "");
                        }

                        @Override
                        public void onFinish() {
                            mCountdown.setVisibility(View.GONE);
                            IntentUtils.getIntents().Intent(SplashActivity.this, NavigationActivity.class, null);
                            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                            finish();
                        }
                    }.start();
                } else {
                    IntentUtils.getIntents().Intent(SplashActivity.this, NavigationActivity.class, null);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                IntentUtils.getIntents().Intent(SplashActivity.this, NavigationActivity.class, null);
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }

    /**
     * Shared by the skip button and the image tap. It uses the default transition unless the
     * caller overrides it afterwards.
     */
    private void mStart() {
        Intent intent = new Intent(SplashActivity.this, NavigationActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void error(String error) {
        // A failed request never shows the opening image; navigation goes on without animation.
        IntentUtils.getIntents().Intent(this, NavigationActivity.class, null);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening NavigationActivity after this activity is gone,
        // for example after a skip or image tap.
        if (timer != null) {
            timer.cancel();// 注销计时器
            timer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_page:
                // When NoDoubleClick.check(500) returns true, the tap is dropped here.
                if (NoDoubleClick.check(500)) return;
                if (opening != null) {
                    String urlStr = opening.getClassOrUrl();
                    if (urlStr == null || urlStr.isEmpty()) {
                        mStart();
                        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    } else {
                        // NavigationActivity is started before JumpUtil runs, so anything the jump
                        // opens is launched after it.
                        mStart();
                        DotUtile.addUserUA(this, "[APP]开屏点击", opening.getId() + "");
                        JumpUtil.mNewJump(this, urlStr);//跳转网页或原生页面
                    }
                }
                break;
            case R.id.lin_skip:
                mStart();
                overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                break;
        }
    }

    @Override
    public void OnListeneOk() {
        init();
        SharedPreferencesUtil.saveInt(this, "isFirstUse","isFirstUse", 1);
    }

    @Override
    public void OnListenerNo() {
        finish();
    }
}
