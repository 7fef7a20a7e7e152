/*
 * Logs a user in with a phone number plus either an SMS code (type 1) or a password (type 2).
 * performLogin checks, in order, that the phone is set and valid, that the code or password is
 * non-empty, and that the agreement step passes; it then dispatches by type. Code login posts
 * right away. Password login first runs a GeeTest captcha and sends its result fields with the
 * password. Server replies come back through success and error. The shared map field is cleared
 * and refilled by each request path.
 */
package com.example.infoxmed_android.activity.my.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.infoxmed_android.bean.LoginBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager implements MyView {

    /**
     * Public and static so GetCodeManager shares the same captcha setup: debug off, Chinese
     * language, 10000 ms timeout, and no cancel on an outside touch.
     */
    public static GTCaptcha4Config config = new GTCaptcha4Config.Builder()
            .setDebug(false)
            .setLanguage("zh")
            .setTimeOut(10000).setCanceledOnTouchOutside(false).build();
    private GTCaptcha4Client gtCaptcha4Client;
    //geetest_id
    private static final String GEETEST_ID = "YOUR_GEETEST_CAPTCHA_ID";
    private MyPresenterImpl presenter;
    private Context mContext;
    private LoginCallback loginCallback;
    /**
     * A single map is reused for every request. Each path clears it first, so for example a
     * verifyCode entry from a code login is not sent with a later password login.
     */
    private Map<String, String> map;

    public interface LoginCallback {
        void onLoginSuccess(LoginBean loginBean);
        void onLoginFailure(String errorMessage);
    }

    public LoginManager(Context context, LoginCallback callback) {
        this.mContext = context;
        this.loginCallback = callback;
        map = new HashMap<>();
        gtCaptcha4Client = GTCaptcha4Client.getClient(context).init(GEETEST_ID, config);
        presenter = new MyPresenterImpl(this);
    }

    /**
     * 执行登录操作
     * @param type 登录方式 1：验证码 2：密码
     * @param phone 手机号
     * @param password 验证码或者密码
     */
    public void performLogin(int type, String phone, String password) {
        // Each failed check shows a Chinese toast inside its helper and also passes an English
        // message to the callback. loginCallback is used without a null check, so the caller must
        // supply one.
        if (!checkMobile(phone)) {
            loginCallback.onLoginFailure("Invalid phone number");
            return;
        }
        // The type is passed through only to pick the toast text for an empty value.
        if (!checkCode(password,type)) {
            loginCallback.onLoginFailure("Invalid verification code/password");
            return;
        }
        if (!isChecked()) {
            loginCallback.onLoginFailure("Checkbox not checked");
            return;
        }
        // Any type other than 1 or 2 passes every check, sends nothing and calls no callback.
        if (type == 1) {
            performLoginByVerifyCode(phone, password);
        } else if (type == 2) {
            performLoginByPassword(phone, password);
        }
    }


    private boolean checkMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("手机号不能为空");
            return false;
        }
        if (!RegexUtil.isMobileNumber(phone)) {
            ToastUtils.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private boolean checkCode(String code, int type) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(type==1 ? "验证码不能为空" : "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Returns true, so this step never stops a login.
     */
    private boolean isChecked() {
        return true;
    }

    private void performLoginByVerifyCode(String phone, String code) {
        // Clearing removes any captcha fields and password left from a password login.
        map.clear();
        map.put("phone", phone);
        map.put("verifyCode", code);
        map.put("registerFrom", "Android-手机号验证码注册");
        // This path runs no captcha; the request goes straight to user/login and the reply is
        // parsed into a LoginBean.
        presenter.getpost("user/login", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LoginBean.class);
    }
    private void performLoginByPassword(final String phone, final String passWord) {
        /**
         * 验证成功接受回调
         */
        gtCaptcha4Client.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean b, String s) {
                // Unlike GetCodeManager, a failed captcha here is reported to the callback.
                if(b){
                    //验证成功是的回调结果s是需要直接提交给业务后台的json数据。
                    try {
                        // If a captcha field is missing, getString throws and the exception is
                        // only printed; no request is sent and the callback is not called.
                        JSONObject jsonObject = new JSONObject(s);
                        map.clear();
                        map.put("phone", phone);
                        map.put("captchaId", jsonObject.getString("captcha_id"));
                        map.put("captchaOutput", jsonObject.getString("captcha_output"));
                        map.put("genTime", jsonObject.getString("gen_time"));
                        map.put("lotNumber", jsonObject.getString("lot_number"));
                        map.put("passToken", jsonObject.getString("pass_token"));
                        map.put("passWord",passWord);
                        presenter.getpost("user/loginByPassword", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LoginBean.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    loginCallback.onLoginFailure("Captcha verification failed");
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String s) {
                // The failure detail in s is dropped; the callback always gets the same fixed
                // message.
                loginCallback.onLoginFailure("Captcha verification failed");
            }
        }).verifyWithCaptcha();
    }

    @Override
    public void success(Object o) {
        if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            // Code 0 hands the whole bean to the caller. Any other code only shows the server
            // message as a toast, and the callback is not called.
            if (loginBean.getCode() == 0) {
                loginCallback.onLoginSuccess(loginBean);
            }else {
                ToastUtil.showTextErrorToast(mContext,loginBean.getMsg());
            }
        }

    }

    @Override
    public void error(String s) {
        // Network-level errors are passed to the callback as their text.
        loginCallback.onLoginFailure(s);
    }
}
