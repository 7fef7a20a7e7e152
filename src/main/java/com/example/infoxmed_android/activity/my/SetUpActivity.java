/*
 * Settings screen for the app. initView binds every row to one click handler, hides the account
 * rows when no user is logged in, shows the night-mode row on Android Q and later, and displays
 * the current cache size. initData then loads the avatar and, when an update exists, the latest
 * version label. onClick sends each row to another screen, a web page, a dialog or an update
 * check. The screen stays registered with EventBus from initView until onDestroy, so an event
 * posted elsewhere can close it.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.NaturalActivity;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.service.MessageService;
import com.example.infoxmed_android.utile.CleanMessageUtil;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.UpdateManager;
import com.example.infoxmed_android.weight.dialog.BigHeadDialog;
import com.example.infoxmed_android.weight.dialog.CancelAccountDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUpActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mChangePassword, mPersonal, mAbout, mUserAgreement, mPrivacy, mCache, mOutLogin;
    private TextView mName;
    private CircleImageView mHead;
    /**
     * Avatar URL, set in initView only for a logged-in user; when it stays null or empty, initData
     * and onResume skip loading the image.
     */
    private String mHeaderUrl;
    private RelativeLayout mDisclaimer;
    private TextView mCacheSize;
    /**
     * Request code compared in onRequestPermissionsResult; the cancel-account dialog opens only
     * for a result carrying this code whose first entry was granted.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private RelativeLayout mSdkList;
    private RelativeLayout mModifyFont;
    private RelativeLayout mRlNewUpdate;
    private TextView mViewNewUpdate;
    private RelativeLayout mNightMode;
    private RelativeLayout mReadingSaid;
    private RelativeLayout mCancelAccount;

    @Override
    public int intiLayout() {
        return R.layout.activity_set_up;
    }

    @Override
    public void initView() {
        // The title bar's back icon simply finishes this screen.
        new TitleBuilder(this).setTitleText("设置")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(view -> {
                    finish();
                });
        // Needed for update() to receive events; the matching unregister is in onDestroy, so a
        // registered instance is not left behind after the screen is destroyed.
        EventBus.getDefault().register(this);
        mName = findViewById(R.id.name);
        mHead = findViewById(R.id.iv_head);
        mPersonal = findViewById(R.id.rl_information);
        mChangePassword = findViewById(R.id.rl_change_password);
        mAbout = findViewById(R.id.rl_about);
        mUserAgreement = findViewById(R.id.rl_user_agreement);
        mPrivacy = findViewById(R.id.rl_privacy);
        mCache = findViewById(R.id.rl_cache);
        mOutLogin = findViewById(R.id.rl_outlogin);
        mDisclaimer = findViewById(R.id.rl_disclaimer);//免责声明
        mCacheSize = findViewById(R.id.tv_cache);
        // Divider that is hidden together with the account rows when no user is logged in.
        View view = findViewById(R.id.view);
        mSdkList = findViewById(R.id.rl_sdk_list);
        mNightMode = findViewById(R.id.rl_night_mode);
        // Divider that is made visible together with the night-mode row on Android Q and later.
        View view1 = findViewById(R.id.view1);
        mCancelAccount = findViewById(R.id.rl_cancel_account);
        mModifyFont = findViewById(R.id.rl_modify_font);
        mRlNewUpdate = findViewById(R.id.rl_new_update);
        mViewNewUpdate = findViewById(R.id.view_new_update);
        mReadingSaid = findViewById(R.id.reading_said);

        mChangePassword.setOnClickListener(this);
        mPersonal.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mUserAgreement.setOnClickListener(this);
        mPrivacy.setOnClickListener(this);
        mCache.setOnClickListener(this);
        mOutLogin.setOnClickListener(this);
        mDisclaimer.setOnClickListener(this);
        mHead.setOnClickListener(this);
        mNightMode.setOnClickListener(this);
        mSdkList.setOnClickListener(this);
        mCancelAccount.setOnClickListener(this);
        mModifyFont.setOnClickListener(this);
        mReadingSaid.setOnClickListener(this);
        mRlNewUpdate.setOnClickListener(this);


        // isLoginNoJump is inherited from BaseActivity. When it returns false, the profile,
        // password, logout and cancel-account rows and their divider are removed, and mHeaderUrl
        // is left null.
        if (isLoginNoJump()) {
            mName.setText(SpzUtils.getName());
            mHeaderUrl = SpzUtils.getHead();
        } else {
            mPersonal.setVisibility(View.GONE);
            mChangePassword.setVisibility(View.GONE);
            mOutLogin.setVisibility(View.GONE);
            mCancelAccount.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        //判断安卓系统版本是否为Android Q及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Nothing in this class hides these views, so below Android Q they keep whatever
            // visibility the layout gives them.
            mNightMode.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
        }

        // Any exception while measuring the cache is only printed, and the label keeps its layout
        // text, so the screen still opens.
        try {
            String totalCacheSize = CleanMessageUtil.getTotalCacheSize(this);
            mCacheSize.setText(totalCacheSize);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // The avatar is loaded only when initView stored a non-empty URL, which happens only for a
        // logged-in user.
        if (mHeaderUrl != null && !mHeaderUrl.isEmpty()){
            GlideUtils.loadImage(this, mHeaderUrl, mHead);
        }
        // The label appears only when SystemUtil reports a newer version. Its number comes from
        // the stored latestVersion preference with a V in front, so a stored 2.3.1 shows as
        // V2.3.1.
        if (SystemUtil.isNewUpdate(this)){
            mViewNewUpdate.setText("V" + SpInfoUtil.getString("latestVersion"));
            mViewNewUpdate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A new Bundle is made on every click. Only the cases that pass extras fill it; cases that
        // pass null or call startActivity ignore it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rl_information:
                IntentUtils.getIntents().Intent(this, PersonalSettingsActivity.class, null);
                break;
            case R.id.rl_change_password:
                // Changing the password reuses ClinicalCaseActivity, which is selected by the type
                // extra 2 and the register extra 1.
                bundle.putInt("type", 2);
                bundle.putInt("register", 1);
                IntentUtils.getIntents().Intent(this, ClinicalCaseActivity.class, bundle);
                break;
            case R.id.rl_about:
                // night mode check
                int ui_mode = this.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits. Only
                // UI_MODE_NIGHT_YES adds the dark type parameter, so both the "no" and the
                // "undefined" night states get the light page. If getAppVersionName returns null,
                // the v parameter becomes the text null.
                if (ui_mode != Configuration.UI_MODE_NIGHT_YES) {
                    bundle.putString("url", "https://apph5.vendor.example/aboutUs/?v="+getAppVersionName(this));
                } else {
                    bundle.putString("url", "https://apph5.vendor.example/aboutUs/?v="+getAppVersionName(this)+"&type=dark");
                }
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                break;
            case R.id.rl_user_agreement:
                bundle.putString("url", "https://h5.vendor.example/app/user.html");
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                break;
            case R.id.rl_privacy:
                bundle.putString("url", "https://h5.vendor.example/app/privacy.html");
                IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                break;
            case R.id.rl_cache:
                // The cache is cleared only after the user confirms. The label is then set to a
                // fixed 0.0MB instead of being measured again.
                ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(this,
                        "提示", "确定清除缓存吗？", "取消", "确定");
                serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        CleanMessageUtil.clearAllCache(SetUpActivity.this);
                        mCacheSize.setText("0.0MB");
                            }
                        });
                        serviceAlertDialog.show();
                        break;
                    case R.id.rl_outlogin:
                        // A confirmed logout runs in this order: clear the stored user
                        // preferences, start a new thread that deletes the saved PDF rows off the
                        // UI thread, post the logout event with id 1000, stop MessageService, and
                        // finish this screen.
                        ServiceAlertDialog serviceAlertDialog1 = new ServiceAlertDialog(SetUpActivity.this,
                        "提示", "确定退出登录吗？", "取消", "确定");
                        serviceAlertDialog1.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                SpzUtils.clear();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        App.getDatabase().MyDao().deleteAllChPdf();
                                    }
                                }).start();
                                MessageEvent messageEvent = new MessageEvent("退出登录", 1000);
                                EventBus.getDefault().post(messageEvent);
                                Intent intent = new Intent(SetUpActivity.this, MessageService.class);
                                stopService(intent);
                                finish();
                            }
                        });
                        serviceAlertDialog1.show();
                        break;
                    case R.id.rl_disclaimer:
                        bundle.putString("url", "https://h5.vendor.example/app/statement.html");
                        IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                        break;
                    case R.id.iv_head:
                        // The enlarged avatar reads the header preference directly, not
                        // mHeaderUrl, so it is shown even when mHeaderUrl is null.
                        BigHeadDialog bigHeadDialog = new BigHeadDialog(this, SpzUtils.getString("header"));
                        bigHeadDialog.show();
                        break;
                    case R.id.rl_night_mode:
                        IntentUtils.getIntents().Intent(this, NaturalActivity.class, null);
                        break;
                    case R.id.rl_sdk_list:
                        bundle.putString("url", "https://h5.vendor.example/app/SDK.html");
                        IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
                        break;
                    case R.id.rl_cancel_account:

                        // This row opens GetCodeCloseActivity. CancelAccountDialog is shown only
                        // from onRequestPermissionsResult.
                        startActivity(GetCodeCloseActivity.class);
                        break;
                    case R.id.rl_modify_font:
                        startActivity(ChgFontActivity.class);
                        break;
                    case R.id.rl_new_update:
                        // The same SystemUtil check used in initData decides between starting
                        // UpdateManager's update flow and showing a toast that the app is already
                        // up to date.
                        if (SystemUtil.isNewUpdate(SetUpActivity.this)){
                            new UpdateManager(this).checkUpdateInfo();
                        }else {
                            Toast.makeText(SetUpActivity.this, "已是最新版", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.reading_said:
                        IntentUtils.getIntents().Intent(this, ReadingSaidActivity.class, null);
                        break;
                    default:
                        break;
                }
            }

    @Override
    protected void onResume() {
        super.onResume();
        // The name and avatar are read from preferences again each time the screen returns, so
        // values changed while another screen was on top appear here. The avatar reloads only if a
        // URL was known when initView ran.
        mName.setText(SpzUtils.getString("name"));
        if (mHeaderUrl != null && !mHeaderUrl.isEmpty()){
            GlideUtils.loadImage(this, SpzUtils.getString("header"), mHead);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent msg) {
        // Only an event with id 3333 closes the screen. Every other id is ignored, including the
        // id 1000 logout event that this class posts itself.
        if (msg.getId() == 3333) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the versionName that PackageManager reports for the context's own package, or null
     * if the lookup throws. The about-page link uses it as its v query value.
     */
    public static String getAppVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            // version name stays null if the lookup fails
        }
        return versionName;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // Only the first entry of grantResults is checked.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 用户允许授权后显示注销账户对话框
                CancelAccountDialog cancelAccountDialog = new CancelAccountDialog(SetUpActivity.this);
                cancelAccountDialog.show();
            }
        }
    }
}
