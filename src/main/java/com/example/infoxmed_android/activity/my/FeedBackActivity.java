/*
 * Collects a feedback category and free text and submits them with device details. The radio group
 * stores the chosen category as type 1 to 4, and submit checks in order: a repeated tap within the
 * NoDoubleClick window is dropped, then a missing category, then empty text, each of the last two
 * stopping with a toast. A valid form maps type to its label and posts to
 * system/feedback/insertSysFeedback; the screen closes only when the server code is 0. Tapping the
 * rl_id area focuses the text box and raises the keyboard.
 */
package com.example.infoxmed_android.activity.my;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, MyView {
    private EditText et_content;
    private RadioGroup radiogroup;
    /**
     * 0 means no category chosen yet; only the radio listener sets it to 1 to 4.
     */
    private int type = 0;
    private RelativeLayout rl_id;

    private TextView tv_submit;
    private MyPresenterImpl presenter;
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("意见反馈")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        et_content = (EditText) findViewById(R.id.et_content);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
        tv_submit.setOnClickListener(this);
        rl_id.setOnClickListener(this);
        // Created in initView, so it exists before any submit click can reach the post.
        presenter = new MyPresenterImpl(this);

        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_bt1:
                        type = 1;
                        break;
                    case R.id.radio_bt2:
                        type = 2;
                        break;
                    case R.id.radio_bt3:

                        type = 3;

                        break;
                    case R.id.radio_bt4:
                        type = 4;
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // When the check returns true, this tap is ignored and nothing is validated or
                // sent.
                if (NoDoubleClick.check(500)) return;
                String txt_ = et_content.getText().toString();
                // Category is checked before text, so a form missing both only reports the
                // category.
                if (type == 0) {
                    ToastUtils.show("请选择反馈类型");
                } else if (txt_ == null || txt_.isEmpty()) {

                    ToastUtils.show("请输入内容");
                } else {
                    // Maps the stored type to the label string the server receives as
                    // feedbackType.
                    if (type == 1) {
                        map.put("feedbackType", "产品使用");
                    } else if (type == 2) {
                        map.put("feedbackType", "软件错误");
                    } else if (type == 3) {
                        map.put("feedbackType", "医学内容");
                    } else if (type == 4) {
                        map.put("feedbackType", "其它问题");
                    }
                    // Text and device fields are added on each valid submit, overwriting the same
                    // keys in the map if a previous attempt was made.
                    map.put("feedbackContent", et_content.getText().toString());
                    map.put("deviceName", SystemUtil.getDeviceBrand());
                    map.put("systemVersion", SystemUtil.getSystemVersion());
                    map.put("terminalType", "Android");
                    map.put("appVersion", SystemUtil.getVersionName(this));
                    presenter.getpost("system/feedback/insertSysFeedback", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(new JSONObject(map))), SuccesBean.class);
                }
                break;

            case R.id.rl_id:
                showSoftInputFromWindow(FeedBackActivity.this, et_content);
                break;
        }
    }


    @Override
    public void error(String error) {

    }


    @Override
    public void success(Object result) {
        if (result instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) result;
            // Any non-zero code leaves the form open with its text kept and shows nothing; error
            // also shows nothing.
            if (succesBean.getCode() == 0) {
                ToastUtil.showImageToas(FeedBackActivity.this, "提交成功");
                finish();
            }
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity mActivity, EditText et) {
        // Focus must be taken first, since showSoftInput only opens the keyboard for the view that
        // currently holds focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
