/*
 * Account-deletion screen: the user must tick an acknowledgement checkbox and then confirm in a
 * dialog before a JSON request is posted through the presenter, carrying the verification code
 * from the launching intent. The presenter reports back through success. On a zero response code,
 * success clears stored data, broadcasts a logout event, opens NavigationActivity and closes this
 * screen; any other code shows the server message.
 */
package com.example.infoxmed_android.activity.my;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ShuoMClickableSpan;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CloseAccountActivity extends BaseActivity implements MyView {
    private String noticeTitle = "《Sample App账号注销须知》";
    /**
     * Request body fields; only verifyCode is put, so repeated confirmations overwrite the same
     * key.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Presenter built with this activity as its MyView, so results of getpost come back through
     * success or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_close_account;
    }

    @Override
    public void initView() {
        // Read once here and captured by the confirm listener below; it is null if the launching
        // intent carried no such extra.
        String code = getIntent().getStringExtra("code");
        TitleBuilder titleBuilder = new TitleBuilder(CloseAccountActivity.this);
        titleBuilder.setTitleText("账号注销").setLeftIco(R.drawable.icon_back).
                setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView submit = findViewById(R.id.tv_submit);
        TextView tv_service = findViewById(R.id.tv_service);
        CheckBox cb_selected = findViewById(R.id.cb_selected);
        SpannableString spannableString = new SpannableString(noticeTitle);
        // The clickable span and the colour span both cover the whole title, so the entire
        // bracketed name acts as one tappable, coloured link.
        spannableString.setSpan(new ShuoMClickableSpan(5, noticeTitle, this), 0, noticeTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4B639F)), 0, noticeTitle.length(), 0);
        tv_service.append("我已阅读并知晓了");
        tv_service.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the clickable span.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion request can only be reached with the box ticked; otherwise the user
                // just gets a toast.
                if (cb_selected.isChecked()) {
                    ServiceAlertDialog serviceAlertDialog = new ServiceAlertDialog(CloseAccountActivity.this, "提示", "确定要注销账号吗？", "取消", "确定");
                    serviceAlertDialog.setListener(new ServiceAlertDialog.onListener() {
                        @Override
                        public void OnListener() {
                            //注销
                            map.put("verifyCode", code);
                            // Sends the map as a UTF-8 JSON body; the response is parsed into
                            // SuccesBean and handed to success.
                            presenter.getpost("user/deleteAccount", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                        }
                    });
                    serviceAlertDialog.show();
                } else {
                    ToastUtils.show("请同意注销协议");
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(Object data) {
        // Only SuccesBean results are handled; any other data type is ignored.
        if (data instanceof SuccesBean) {
            SuccesBean bean = (SuccesBean) data;
            if (bean.getCode() == 0) {
                //退出
                SpzUtils.clear();
                // Stored values are cleared first, then other screens learn of the logout through
                // EventBus (event tagged 1000) before navigation restarts at NavigationActivity.
                MessageEvent messageEvent = new MessageEvent("退出登录", 1000);
                EventBus.getDefault().post(messageEvent);
                startActivity(NavigationActivity.class);
                finish();
            } else {
                ToastUtils.show(bean.getMsg());
            }
        }
    }

    @Override
    public void error(String throwable) {
    }
}
