/*
 * Runs the first step of closing an account. The user passes a captcha, the app asks the server to
 * text a code to the stored phone, and the typed code is passed on to CloseAccountActivity.
 * Tapping get-code starts the captcha, and its success callback builds the request from the
 * captcha result. A GetCodeBean with code 0 starts a 60-second countdown that hides the get-code
 * button. The confirm button's background follows whether the code box is empty, and the button
 * only moves on when the box holds text.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.GetCodeBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeCloseActivity extends BaseActivity implements MyView, View.OnClickListener {
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private HashMap<String, Object> map = new HashMap<>();
    private TextView tvPhone;
    private TextView tvGetCode;
    private EditText etCode;
    private TextView tvCode;
    private TextView tvSure;
    /**
     * Captcha client, created once in initView and reused by every get-code tap.
     */
    private GTCaptcha4Client gtCaptcha4Client;
    @Override
    public int intiLayout() {
        return R.layout.activity_get_code_close;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("注销账号").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        etCode = (EditText) findViewById(R.id.et_code);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvGetCode.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        // The captcha uses Chinese, a 10-second time-out, and cannot be dismissed by touching
        // outside it.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false)
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(false)
                .build();

        gtCaptcha4Client = GTCaptcha4Client.getClient(this).init("YOUR_CAPTCHA_ID", config);
        // Masks the stored phone: the first three characters, four stars, then everything from
        // index 7 on. An 11-digit number therefore shows 3 digits, ****, and its last 4. The
        // stored value needs at least 7 characters, or substring throws.
        tvPhone.setText("将发送验证码至您的手机号" + SpzUtils.getString("phone").substring(0, 3) + "****" + SpzUtils.getString("phone").substring(7, SpzUtils.getString("phone").length()));
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-colours the confirm button on every keystroke, including deletions that empty
                // the box.
                panduan();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(Object obj) {
        if (obj instanceof GetCodeBean) {
            GetCodeBean getCodeBean = (GetCodeBean) obj;
            // Only code 0 starts the countdown and shows the toast. Other codes, and failures sent
            // to the empty error(), leave the get-code button in place so the user can try again.
            if (getCodeBean.getCode() == 0) {
                initCountDown();
                ToastUtils.show("发送成功");
            }
        }
    }

    private void initCountDown() {
        // Runs 60 ticks of one second each. price is the milliseconds left, so 45300 shows as
        // "45s" by integer division. Each tick keeps the get-code button hidden and the countdown
        // label shown.
        CountDownTimer downTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long price) {
                tvCode.setText(price / 1000 + "s");
                tvGetCode.setVisibility(View.GONE);
                tvCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // When time runs out, the button text is reset from R.string.code and the button
                // swaps back in place of the countdown.
                tvGetCode.setText(R.string.code);
                tvCode.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
            }
        };
        downTimer.start();
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The code request is sent only from the captcha's success callback, and only when
                // success is true.
                gtCaptcha4Client.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean success, final String response) {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // The map is cleared so only this request's fields go in. The
                                // captcha fields are copied from the response's snake_case keys to
                                // the camelCase names the request uses. A missing key throws
                                // JSONException, which is printed, and nothing is sent.
                                map.clear();
                                map.put("phone", SpzUtils.getString("phone"));
                                map.put("captchaId", jsonObject.getString("captcha_id"));
                                map.put("captchaOutput", jsonObject.getString("captcha_output"));
                                map.put("genTime", jsonObject.getString("gen_time"));
                                map.put("lotNumber", jsonObject.getString("lot_number"));
                                map.put("passToken", jsonObject.getString("pass_token"));
                                presenter.getpost("user/sendVerifyCode", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), GetCodeBean.class);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String error) {
                    }
                }).verifyWithCaptcha();
                break;
            case R.id.tv_sure:
                // An empty box does nothing. Otherwise the typed code is handed on under the key
                // "code".
                if (etCode.getText().toString() != null && !etCode.getText().toString().isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("code", etCode.getText().toString());
                    startActivity(CloseAccountActivity.class, bundle);
                }
                break;
        }
    }

    //根据验证码输入切换确认按钮背景
    private void panduan() {
        // An empty box gets the send_register_shape background; any text gets the
        // lassification_true_shape one.
        if (!(etCode.getText().toString() != null && !etCode.getText().toString().isEmpty())) {
            tvSure.setBackgroundResource(R.drawable.send_register_shape);
        } else {
            tvSure.setBackgroundResource(R.drawable.lassification_true_shape);
        }
    }
}
