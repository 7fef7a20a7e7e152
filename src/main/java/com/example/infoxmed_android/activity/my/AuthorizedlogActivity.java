/*
 * Confirmation screen for a login request. It posts the "result" string from the launching intent
 * as JSON {"info": result} to system/scanqr. A SuccesBean reply with code 0 is broadcast over
 * EventBus, and then the screen closes. Back and cancel simply close. Opening and closing use
 * bottom slide animations.
 */
package com.example.infoxmed_android.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *    desc   : 授权登录页面
 */
public class AuthorizedlogActivity extends BaseActivity implements View.OnClickListener, MyView {

    private ImageView ivBack;
    private TextView tvCancelLogin;
    private TextView tvLogin;
    private String result;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);//设置activity的进出动画
        return R.layout.activity_authorizedlog;
    }

    @Override
    public void initView() {
        // Read once here and reused by every login tap.
        result = getIntent().getStringExtra("result");
        ivBack = findViewById(R.id.iv_back);
        tvCancelLogin = findViewById(R.id.tv_cancel_login);
        tvLogin = findViewById(R.id.tv_login);

        tvCancelLogin.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    /**
     * Overriding finish gives every exit path, including the one in sendMes, the downward
     * animation.
     */
    @Override
    public void finish() {//退出时使用向下的动画
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel_login:
                finish();
                break;
            case R.id.tv_login:
                // The map field is reused, so repeated taps overwrite the same key; each tap still
                // sends a new request.
                map.put("info",result);
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("system/scanqr", requestBody, SuccesBean.class);
                break;
        }
    }
    @Override
    public void error(String errMessage) {

    }

    @Override
    public void success(Object bean) {
        // Other bean types and non-zero codes are ignored, and the screen stays open; error is
        // empty, so a failure also leaves it open with no message.
        if (bean instanceof SuccesBean) {
            SuccesBean success = (SuccesBean) bean;
            if (success.getCode() == 0) {
                sendMes(success.getMsg());
            }
        }
    }

    //发送信息
    public void sendMes(String msg) {
        // Posts the server message with type value 1 to every EventBus subscriber, then closes
        // this screen.
        MessageEvent event = new MessageEvent(msg,1);
        EventBus.getDefault().post(event);
        finish();
    }
}
