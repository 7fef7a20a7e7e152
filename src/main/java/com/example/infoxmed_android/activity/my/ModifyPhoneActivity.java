/*
 * Walks the user through replacing the account's bound phone number across a sequence of panels:
 * captcha, then an SMS code to the stored number, then entry of a new number, captcha again, then
 * an SMS code to that new number. Each step posts a JSON body through the presenter. The presenter
 * calls back into success() with a result of the class passed to getpost. success() uses that
 * class to decide which panel to hide and which to show. One shared map is cleared and refilled
 * for every request. The captcha client is built once in initView and destroyed in onDestroy.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.AllCategoryBean;
import com.example.infoxmed_android.bean.GetCodeBean;
import com.example.infoxmed_android.bean.LoginBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.NumberCodeView;
import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener,MyView {

    private NumberCodeView mNumberCodeView;
    private String mInputCode;
    private TextView tvPhone,tvCode,tvPhoneCode,tvDowCode,tvTherephone,tv_get_code,
            tv_new_phone_code,tv_new_dow_code;
    private EditText et_phone;
    private LinearLayout linOne,lin_two,linTwo,lin_there,lin_four,lin_succes;
    private CountDownTimer timer;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Scratch map reused for every request body. Each builder clears it first, so keys from an
     * earlier step, such as the captcha fields, do not leak into a later request.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private String mobile;
    private String maskNumber;
    private GTCaptcha4Client gtCaptcha4Client;
    private NumberCodeView newNumberCode;
    private String mInputCodes;
    private boolean mSendToBound;
    private boolean mCaptchaListenersAdded;
    @Override
    public int intiLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //      初始化标题
        new TitleBuilder(this)
                .setTitleText("修改手机号")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        //初始化验证码
        Context context = this;
        String captchaId = "YOUR_CAPTCHA_ID";
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setDebug(false)    //是否开启debug
                .setLanguage("zh")  //指定语言
                .setTimeOut(10000)  //设置超时时间
                .setCanceledOnTouchOutside(false)   //蒙版添加的弹窗是否允许点击弹窗外自动隐藏验证码
                .build();

        // This single client serves both captcha rounds, so its listeners must be attached only
        // once (see sendCode).
        gtCaptcha4Client = GTCaptcha4Client.getClient(context).init(captchaId,config);

        linOne = findViewById(R.id.lin_one);
        linTwo = findViewById(R.id.lin_two);
        tvPhone = findViewById(R.id.tv_phone);
        tvCode = findViewById(R.id.tv_code);
        tvPhoneCode = findViewById(R.id.tv_phone_code);
        tvDowCode = findViewById(R.id.tv_dow_code);
        tvTherephone = findViewById(R.id.tv_therephone);
        et_phone = findViewById(R.id.et_phone);
        tv_get_code = findViewById(R.id.tv_get_code);
        lin_two = findViewById(R.id.lin_two);
        lin_there = findViewById(R.id.lin_there);
        lin_four = findViewById(R.id.lin_four);
        tv_new_phone_code = findViewById(R.id.tv_new_phone_code);
        tv_new_dow_code = findViewById(R.id.tv_new_dow_code);
        lin_succes = findViewById(R.id.lin_succes);

        tvCode.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);

        // Masks the stored number by keeping the first three characters and everything from index
        // 7 onward. For example, 13812345678 becomes 138****5678. The code assumes the stored
        // value has at least seven characters, otherwise substring throws.
        mobile = SpzUtils.getString("phone");
        String substring = mobile.substring(0, 3);
        String substring2 = mobile.substring(7, mobile.length());
        maskNumber = substring+"****"+substring2;
        tvPhone.setText(maskNumber);
        mNumberCodeView = findViewById(R.id.number_code_view);
        mNumberCodeView.setOnNumberInputListener(mNumberInputListener);

        newNumberCode = findViewById(R.id.new_number_code);
        // Fires when the second code box is filled. It posts the newly typed number and that code
        // to user/changePhone. The LoginBean result is what success() uses to show the final
        // panel.
        newNumberCode.setOnNumberInputListener(new NumberCodeView.OnNumberInputListener() {
            @Override
            public void onInputFinish() {
                mInputCodes = newNumberCode.getInputCode();
                map.clear();
                map.put("phone",et_phone.getText().toString());
                map.put("verifyCode",mInputCodes);
                JSONObject json = new JSONObject(map);
                // The map is serialized as a JSON object and sent with a UTF-8 JSON content type,
                // the same way as every other request here.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                presenter.getpost("user/changePhone",requestBody,LoginBean.class);
            }

            @Override
            public void onInputIng() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_code:
                sendCode(true);

                break;
            case R.id.tv_get_code:
                // The new number is rejected with a toast when empty or when it fails isMobile.
                // Only a valid number reaches the second captcha round.
                if (et_phone.getText().toString()==null || et_phone.getText().toString().isEmpty()){
                    ToastUtils.show("手机号不能为空");
                }else {
                    if (!isMobile(et_phone.getText().toString())){
                        ToastUtils.show("请输入正确的手机号");
                    }else {
                        //调第二次
                        sendCode(false);
                    }
                }

                break;
        }
    }

    /**
     * 通过验证码校验后发送短信验证码
     * @param b true 发送至当前绑定的手机号，false 发送至新输入的手机号
     */
    private void sendCode(boolean b) {
        // Cleared before the captcha runs, so that on success the body holds only the five captcha
        // fields plus phone.
        map.clear();

        // The success and failure listeners are added once, on the one client built in initView;
        // the target number is read from mSendToBound.
        mSendToBound = b;
        if (!mCaptchaListenersAdded) {
        mCaptchaListenersAdded = true;
        gtCaptcha4Client.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String message) {
                // 验证成功后的二次校验数据提交二次校验，返回验证结果
                if (result){
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        map.put("captchaId",jsonObject.getString("captcha_id"));
                        map.put("captchaOutput",jsonObject.getString("captcha_output"));
                        map.put("genTime",jsonObject.getString("gen_time"));
                        map.put("lotNumber",jsonObject.getString("lot_number"));
                        map.put("passToken",jsonObject.getString("pass_token"));
                        // Both branches hit the same endpoint. The result class differs:
                        // GetCodeBean for the bound number and AllCategoryBean for the new one.
                        // That class is the only thing that tells success() which send finished.
                        if (mSendToBound){
                            map.put("phone",mobile);
                            JSONObject json = new JSONObject(map);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                            presenter.getpost("user/sendVerifyCode",requestBody,GetCodeBean.class);
                        }else {
                            map.put("phone",et_phone.getText().toString());
                            JSONObject json = new JSONObject(map);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                            presenter.getpost("user/sendVerifyCode",requestBody,AllCategoryBean.class);
                        }
                    } catch (JSONException e) {
                        // If the captcha payload cannot be parsed, nothing is sent and the current
                        // panel stays as it is.
                        e.printStackTrace();
                    }
                }

            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String message) {

            }
        });
        }
        // Shows the captcha. A request goes out only from the success listener when result is
        // true. A false result or a failure leaves the screen unchanged.
        gtCaptcha4Client.verifyWithCaptcha();
    }

    @Override
    public void success(Object bean) {
        // Routes each response by its class. A step advances only when code equals 0. Any other
        // code, like error(), leaves the user on the current panel.
        if (bean instanceof GetCodeBean){
            if (((GetCodeBean) bean).getCode() == 0){
                tvPhoneCode.setText("以发送至"+maskNumber);
                linOne.setVisibility(View.GONE);
                linTwo.setVisibility(View.VISIBLE);
                ToastUtils.show("发送成功");
                initCountDown();
            }
        }else if (bean instanceof SuccesBean){//验证旧手机号
            if (((SuccesBean) bean).getCode() == 0){
                lin_two.setVisibility(View.GONE);
                lin_there.setVisibility(View.VISIBLE);
                tvTherephone.setText("您的账号目前绑定的手机号是"+maskNumber+"，请输入您希望绑定的新手机号。");
            }
        }else if (bean instanceof AllCategoryBean){
            if (((AllCategoryBean) bean).getCode() == 0){
                lin_there.setVisibility(View.GONE);
                lin_four.setVisibility(View.VISIBLE);
                tv_new_phone_code.setText("以发送至"+et_phone.getText().toString());
                initNewCountDown();
            }
        }else if (bean instanceof LoginBean){
            if (((LoginBean) bean).getCode() == 0){
                lin_four.setVisibility(View.GONE);
                lin_succes.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initNewCountDown() {
        // Counts down 60 seconds in one-second ticks. The label shows whole seconds by integer
        // division, so 42500 ms remaining displays "42s". When it ends, the label returns to the
        // code string resource. The countdown only updates text; the resend action is bound to
        // other views.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                // 不断的回调这个方法
                tv_new_dow_code.setText(l/1000+"s");
            }

            @Override
            public void onFinish() {
                tv_new_dow_code.setText(R.string.code);
            }
        }.start();
    }

    private void initCountDown() {
        // Same 60-second countdown as initNewCountDown, but on the label of the panel for the
        // bound number. Both reuse the timer field, so it keeps only the most recent timer.
        timer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                // 不断的回调这个方法
                tvDowCode.setText(l/1000+"s");
            }

            @Override
            public void onFinish() {
                tvDowCode.setText(R.string.code);
            }
        }.start();
    }

    @Override
    public void error(String message) {

    }
    /**
     * 手机号验证
     * @param val
     * @return 验证通过返回true
     */
    public static final String REGEX_MOBILE = "^[1][3456789][0-9]{9}$";
    /**
     * Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more digits.
     * For example, 13912345678 matches, while 12912345678 and 1391234567 do not.
     */
    public static boolean isMobile(String val) {
        return Pattern.matches(REGEX_MOBILE, val);
    }

    /**
     * Fires when the first code box is filled. It posts the stored, unmasked number and the typed
     * code to user/validateCode. A SuccesBean with code 0 then moves the user to the new-number
     * panel.
     */
    private NumberCodeView.OnNumberInputListener mNumberInputListener = new NumberCodeView.OnNumberInputListener() {
        @Override
        public void onInputFinish() {
            mInputCode = mNumberCodeView.getInputCode();
            map.clear();
            map.put("phone",mobile);
            map.put("verifyCode",mInputCode);
            JSONObject json = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
            presenter.getpost("user/validateCode",requestBody,SuccesBean.class);
        }

        @Override
        public void onInputIng() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the captcha client created in initView. The null check covers the case where
        // the activity is destroyed before initView assigned it.
        if (gtCaptcha4Client != null){
            gtCaptcha4Client.destroy();
        }
    }
}
