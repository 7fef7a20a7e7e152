/*
 * Sends an SMS verification code to a phone number once the user has passed a GeeTest captcha.
 * getCode checks the number and reports problems to the listener. It then starts the captcha. When
 * the captcha passes, its result fields are posted together with the phone to user/sendVerifyCode
 * through the presenter. The presenter answers through the MyView callbacks: a GetCodeBean with
 * code 0 calls onGetCodeSuccess, and any other code shows the server message as an error toast.
 * The captcha settings come from LoginManager's static config.
 */
package com.example.infoxmed_android.activity.my.login.manager;

import android.content.Context;
import android.text.TextUtils;

import com.example.infoxmed_android.bean.GetCodeBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.geetest.captcha.GTCaptcha4Client;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeManager implements MyView {

    /**
     * May be null; every use below checks it first.
     */
    private OnGetCodeListener listener;
    private Context context;
    private GTCaptcha4Client gtCaptcha4Client;
    private MyPresenterImpl presenter;
    //geetest_id
    private static final String GEETEST_ID = "YOUR_GEETEST_CAPTCHA_ID";

    public interface OnGetCodeListener {
        void onGetCodeSuccess();
        void onGetCodeFailure(String errorMessage);
    }

    public GetCodeManager(Context context, OnGetCodeListener listener) {
        this.context = context;
        this.listener = listener;
        // One captcha client is built per manager and uses the same static settings as
        // LoginManager: Chinese UI, 10000 ms timeout, and it cannot be cancelled by touching
        // outside.
        gtCaptcha4Client = GTCaptcha4Client.getClient(context).init(GEETEST_ID, LoginManager.config);
        // The presenter holds this object as its view, so server replies come back through success
        // and error below.
        presenter = new MyPresenterImpl(this);

    }

    /**
     * 获取验证码code
     * @param phone
     */
    public void getCode(String phone) {
        // TextUtils.isEmpty treats both null and "" as empty, so the regex check never sees them.
        if (TextUtils.isEmpty(phone)) {
            if (listener != null) {
                listener.onGetCodeFailure("手机号不能为空");
            }
            return;
        }

        if (!RegexUtil.isMobileNumber(phone)) {
            if (listener != null) {
                listener.onGetCodeFailure("请输入正确的手机号");
            }
            return;
        }

        // No request is made at this point; the code is only requested after the captcha reports
        // success.
        gtCaptcha4Client.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean b, String s) {
                // When b is false, nothing is sent and the listener is not called.
                if (b) {
                    try {
                        // s is the captcha result JSON. getString throws JSONException if any of
                        // the five fields is missing; that is only printed, so no request goes
                        // out.
                        JSONObject jsonObject = new JSONObject(s);
                        Map<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("captchaId", jsonObject.getString("captcha_id"));
                        map.put("captchaOutput", jsonObject.getString("captcha_output"));
                        map.put("genTime", jsonObject.getString("gen_time"));
                        map.put("lotNumber", jsonObject.getString("lot_number"));
                        map.put("passToken", jsonObject.getString("pass_token"));
                        // The map becomes a JSON object body, and the reply is parsed into a
                        // GetCodeBean.
                        presenter.getpost("user/sendVerifyCode", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), GetCodeBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String s) {
            }
        }).verifyWithCaptcha();

    }

    @Override
    public void success(Object o) {
        // Other response types are ignored. A non-zero code only shows a toast, so
        // onGetCodeSuccess is not called.
        if (o instanceof GetCodeBean) {
            GetCodeBean getCodeBean = (GetCodeBean) o;
            if (getCodeBean.getCode() == 0) {
                if (listener != null) {
                    listener.onGetCodeSuccess();
                }
            } else {
                ToastUtil.showTextErrorToast(context,getCodeBean.getMsg());
            }
        }
    }

    @Override
    public void error(String s) {

    }
}
