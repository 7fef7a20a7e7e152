/*
 * Runs a phone-number login screen with two modes, SMS code and password, and requires the
 * agreement checkbox before it submits. Text watchers call isClick, which enables the login button
 * only when the phone field and the active mode's code field both hold text. onLoginClick passes
 * the inputs to LoginManager, whose onLoginSuccess callback either stores a token and asks the
 * presenter for user info, or opens an enterprise choice screen. The presenter's success callback
 * saves the profile, starts MessageService and posts EventBus messages, then opens subject
 * subscription or finishes. LOGIN_TYPE is shared state: the mode toggles set it, and both
 * validation and submission read it.
 */
package com.example.infoxmed_android.activity.my.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.activity.my.EnterpriseChoiceActivity;
import com.example.infoxmed_android.activity.my.login.manager.GetCodeManager;
import com.example.infoxmed_android.activity.my.login.manager.LoginManager;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.LoginBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.service.MessageService;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.AgreementTextView;
import com.example.infoxmed_android.weight.CountDownTimerTextView;
import com.example.infoxmed_android.wxapi.WXEntryActivity;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, MyView, LoginManager.LoginCallback {

    private EditText etCode;
    private ImageView ivBack;
    private EditText etPhone;
    private EditText etPasswordCode;
    private RelativeLayout rlCode;
    private TextView tvLogin;
    private RelativeLayout rlPassword;
    private TextView tvQuickLogin;
    private TextView tvPasswordLogin;
    private TextView tvRegister;
    private TextView tvLogType;
    private ImageView ivDelPhone;
    private LinearLayout linAgreement;
    private ImageView ivTop;
    private TextView agreementTextView;
    private TextView tvPhoneTitle;
    private TextView tvPasswordGetcode;
    private TextView mIpName;
    private CheckBox checkBoxAgree;
    private LinearLayout mLinIpLogin;
    /**
     * The presenter is built with this activity as its MyView, so getpost results return through
     * success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Reused as the JSON body for the user info request; it is cleared first, so it serializes to
     * an empty object.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Taken from the launching intent's "classUrl" extra and handed to JumpUtil.mNewJump once the
     * profile loads; it is null when the extra is absent.
     */
    private String classUrl;

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        classUrl = getIntent().getStringExtra("classUrl");
        etCode = (EditText) findViewById(R.id.et_code);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        mIpName = (TextView) findViewById(R.id.ip_name);
        checkBoxAgree = (CheckBox) findViewById(R.id.checkBoxAgree);
        mLinIpLogin = (LinearLayout) findViewById(R.id.lin_ip_login);
        tvQuickLogin = (TextView) findViewById(R.id.tv_quick_login);
        agreementTextView = (TextView) findViewById(R.id.agreementTextView);
        tvPasswordLogin = (TextView) findViewById(R.id.tv_password_login);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        mCountDownTimerTextView = (CountDownTimerTextView) findViewById(R.id.countDownTimerTextView);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_password);
        tvRegister = (TextView) findViewById(R.id.tv_register);
        tvPasswordGetcode = (TextView) findViewById(R.id.tv_password_getcode);
        etPasswordCode = (EditText) findViewById(R.id.et_password_code);
        tvLogType = (TextView) findViewById(R.id.tv_log_type);
        linAgreement = (LinearLayout) findViewById(R.id.lin_agreement);
        ivDelPhone = (ImageView) findViewById(R.id.iv_del_phone);
        tvPhoneTitle = (TextView) findViewById(R.id.tv_phone_title);
        CheckBox checkBoxAgree = findViewById(R.id.checkBoxAgree);
        tvPasswordGetcode.setOnClickListener(this);
        tvQuickLogin.setOnClickListener(this);
        tvPasswordLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivDelPhone.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        // The button starts disabled, and only isClick enables it again, once the required fields
        // hold text.
        tvLogin.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the phone text. INVISIBLE rather than GONE keeps its
                // space, so the field does not shift.
                if (!s.toString().isEmpty()) {
                    ivDelPhone.setVisibility(View.VISIBLE);
                } else {
                    ivDelPhone.setVisibility(View.INVISIBLE);
                }
                // The phone number is required in both modes, so any change to it recomputes the
                // button state.
                isClick();
            }

        });
        etPasswordCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // isClick applies the rules of the current LOGIN_TYPE, so in SMS mode an edit here
                // re-evaluates but cannot change the result.
                isClick();
            }

        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isClick();
            }

        });
        // Links the agreement text to the checkbox with the checkBoxAgree id, the same checkbox
        // that onLoginClick checks before it submits.
        new AgreementTextView(this, agreementTextView,checkBoxAgree);
        // Both callbacks only log, and the real reaction to the countdown lives in
        // CountDownTimerTextView itself.
        mCountDownTimerTextView.setOnCountDownListener(new CountDownTimerTextView.OnCountDownListener() {
            @Override
            public void onCountDownStart() {
                LogUtil.d("mCountDownTimerTextView", "倒计时开始时触发的操作" );
            }

            @Override
            public void onCountDownFinish() {
                LogUtil.d("mCountDownTimerTextView", "倒计时结束时触发的操作");
            }
        });
        ImageView wxLogin = findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initData() {
        // Creates loginManager with this activity as both context and LoginCallback; onLoginClick
        // dereferences it, so it must be set before the user can press login.
        loginManager = new LoginManager(this, this);
        // When the "vipIp" preferences mark a partner IP, the IP login strip with the stored
        // partner name replaces the normal login button; otherwise the reverse.
        if(SharedPreferencesUtil.getBoolean(this, "vipIp", "isPartnerIp", false)){
           mIpName.setText("【"+SharedPreferencesUtil.getString(this, "vipIp", "isPartnerIpName", "")+"】已获IP认证，登录使用权益");
            mLinIpLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        }else{
            mLinIpLogin.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.iv_del_phone:
                // Setting empty text also fires the phone watcher, which recomputes the login
                // button state.
                etPhone.setText("");
                ivDelPhone.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_top:
                // Logs a user-action event, then opens ClinicalCaseActivity with type 1; the
                // register button does the same with its own event string.
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_Home_Registration));
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(ClinicalCaseActivity.class, bundle);
                break;
            case R.id.tv_quick_login:
                // Switches to SMS mode: code row shown, password row hidden, and the toggle flips
                // to offer password login.
                LOGIN_TYPE = 1;
                tvQuickLogin.setVisibility(View.GONE);
                tvPasswordLogin.setVisibility(View.VISIBLE);
                rlPassword.setVisibility(View.GONE);
                rlCode.setVisibility(View.VISIBLE);
                tvPhoneTitle.setVisibility(View.VISIBLE);
                tvLogType.setText("手机验证码登录");
                break;
            case R.id.tv_password_login:
                LOGIN_TYPE = 2;
                tvPasswordLogin.setVisibility(View.GONE);
                rlCode.setVisibility(View.GONE);
                tvQuickLogin.setVisibility(View.VISIBLE);
                rlPassword.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the title's space, so the phone field stays in place between
                // modes.
                tvPhoneTitle.setVisibility(View.INVISIBLE);
                tvLogType.setText("密码登录");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_register_button));
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 1);
                startActivity(ClinicalCaseActivity.class, bundle1);
                break;
            case R.id.tv_password_getcode:
                // The password "get code" link opens the same screen with type 2 and logs no
                // event.
                Bundle bundle2 = new Bundle();
                    bundle2.putInt("type", 2);
                startActivity(ClinicalCaseActivity.class, bundle2);
                break;
        }
    }

    @Override
    public void success(Object object) {
        // Only a PersonalBean result triggers the post-login steps, and any other object is
        // ignored.
        if (object instanceof PersonalBean) {
            // Stores the profile, registers the device and starts MessageService with this
            // device's UUID, all before any navigation.
            SpzUtils.putUserInfo(((PersonalBean) object).getData());
            OkHttpUtil.putDevices(this);
            Intent intent = new Intent(this, MessageService.class);
            intent.putExtra("uuid", SystemUtil.getUUID(this));
            this.startService(intent);
            // The jump to classUrl happens before the subscription check, so both can start
            // screens.
            JumpUtil.mNewJump(this, classUrl);
            // Without saved custom categories, opens SubscribeSubjectActivity for request 1012 and
            // leaves this activity open for onActivityResult. Otherwise it posts event 1001, runs
            // isJumpPerfectin and finishes here.
            if (!SpzUtils.getBoolean("hasCustomCategory", false)) {
                Intent intent1 = new Intent(this, SubscribeSubjectActivity.class);
                intent1.putExtra("login", true);
                startActivityForResult(intent1, 1012);
                overridePendingTransition(R.anim.bottom_in, 0);
            } else {
                MessageEvent msgEvent = new MessageEvent(null, 1001);
                EventBus.getDefault().post(msgEvent);
                SystemUtil.isJumpPerfectin(this);
                finish();
            }
            // Events 1004 and 1010 are posted after either branch, so they go out on every
            // successful profile load.
            MessageEvent msgEvent = new MessageEvent(null, 1004);
            MessageEvent msgEvent1 = new MessageEvent(null, 1010);
            EventBus.getDefault().post(msgEvent);
            EventBus.getDefault().post(msgEvent1);
        }
    }

    @Override
    public void error(String msg) {

    }

    /**
     * 1 means SMS-code login and 2 means password login. The mode toggles in onClick set it, and
     * isClick and onLoginClick read it.
     */
    private int LOGIN_TYPE = 1;//登录类型 1.短信登录。2.密码登录
    private CountDownTimerTextView mCountDownTimerTextView;

    private void isClick() {
        // Example: in mode 1, with a phone entered and the code empty, the button is disabled with
        // the no-login shape; once both hold text it is enabled. Any other LOGIN_TYPE value leaves
        // the button untouched.
        if (LOGIN_TYPE == 1) {
            if (TextUtils.isEmpty(etCode.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString())) {
                tvLogin.setEnabled(false);
                tvLogin.setBackgroundResource(R.drawable.no_login_text_shape);
            } else {
                tvLogin.setBackgroundResource(R.drawable.login_text_shape);
                tvLogin.setEnabled(true);
            }
        } else if (LOGIN_TYPE == 2) {
            if (TextUtils.isEmpty(etPasswordCode.getText().toString()) || TextUtils.isEmpty(etPhone.getText().toString())) {
                tvLogin.setEnabled(false);
                tvLogin.setBackgroundResource(R.drawable.no_login_text_shape);
            } else {
                tvLogin.setBackgroundResource(R.drawable.login_text_shape);
                tvLogin.setEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty stored token means a login has completed, so returning to this screen closes
        // it. The null check comes first, because isEmpty would throw on null.
        if(SpzUtils.getString("token")!=null&&!SpzUtils.getString("token").isEmpty()){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from request 1012 posts 1001 and runs isJumpPerfectin. The activity is
        // not finished here, but onResume runs next and finishes it, because onLoginSuccess has
        // already stored the token.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1012) {
                MessageEvent msgEvent = new MessageEvent(null, 1001);
                EventBus.getDefault().post(msgEvent);
                SystemUtil.isJumpPerfectin(this);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler, but the view itself is unused. The phone
     * text is sent unchecked, and the countdown starts only after the code request succeeds; on
     * failure the error text is shown as a toast.
     */
    public void startCountDown(View view) {
        GetCodeManager getCodeManager = new GetCodeManager(this, new GetCodeManager.OnGetCodeListener() {
            @Override
            public void onGetCodeSuccess() {
                // 发送成功后，更新界面以显示倒计时
                mCountDownTimerTextView.startCountDown();
            }

            @Override
            public void onGetCodeFailure(String errorMessage) {
                // 发送失败，显示错误信息
                ToastUtil.showTextErrorToast(LoginActivity.this, errorMessage);
            }
        });
        getCodeManager.getCode(etPhone.getText().toString());
    }

    private LoginManager loginManager;

    public void onLoginClick(View view) {

        // All three fields are read, but only the code for the active mode is submitted.
        String phonenumber = etPhone.getText().toString();
        String type1Code = etCode.getText().toString();
        String type2Code = etPasswordCode.getText().toString();

        // With the agreement unchecked, no request is made and the agreement row shakes instead.
        if (checkBoxAgree.isChecked()) {
            loginManager.performLogin(LOGIN_TYPE, phonenumber, LOGIN_TYPE == 1 ? type1Code : type2Code);
        } else {
            Animation shake = AnimationUtils.loadAnimation(LoginActivity.this, R.anim.translate_checkbox_shake);
            linAgreement.startAnimation(shake);
        }

    }


    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        // Type 1 is a direct login, and type 2 returns a list that must be chosen from on the next
        // screen. Other values do nothing.
        int resultType = loginBean.getData().getType();
        switch (resultType) {
            case 1:
                // Storing the token here is also what makes onResume finish this activity once the
                // user returns from any later screen.
                SpzUtils.putString("token", loginBean.getData().getObj().getToken());
                SpzUtils.putBoolean("isShowTrialVipTips", loginBean.getData().getObj().isShowTrialVipTips());
                map.clear();
                // Requests the profile with an empty JSON body "{}"; the PersonalBean result
                // arrives in success.
                presenter.getpost("user/getUserInfo",
                        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), PersonalBean.class);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putString("phone", etPhone.getText().toString());
                // The phone and the code from the active mode go to EnterpriseChoiceActivity along
                // with the returned list.
                if (LOGIN_TYPE == 1) {
                    bundle.putString("code", etCode.getText().toString());
                } else if (LOGIN_TYPE == 2) {
                    bundle.putString("code", etPasswordCode.getText().toString());
                }
                // The cast fails with a ClassCastException at runtime if the list implementation
                // is not Serializable.
                bundle.putSerializable("data", (Serializable) loginBean.getData().getList());
                startActivity(EnterpriseChoiceActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void onLoginFailure(String errorMessage) {
    }

    @Subscribe
    public void onEventMainThread(WXEntryActivity.WxLoginEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放资源
        if (loginManager != null) {
            // Drops the only reference this activity holds to the manager.
            loginManager = null; // 不需要的时候将引用置空
        }
        if (mCountDownTimerTextView != null) {
            // Stops the countdown, so its timer does not keep running after the activity is
            // destroyed.
            mCountDownTimerTextView.stopCountDown();
        }

    }
}
