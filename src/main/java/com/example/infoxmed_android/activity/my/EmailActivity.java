/*
 * Lets the user change the account email: the field starts with the locally stored "email" value,
 * and a clear icon follows whether the field is empty. On confirm the text is checked by isEmail
 * and, if valid, posted to user/changeProfile through the presenter. A success reply with code 0
 * stores the new value locally, returns RESULT_OK to the caller and closes the screen.
 */
package com.example.infoxmed_android.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EmailActivity extends BaseActivity implements View.OnClickListener, MyView {

    private EditText editText;
    private ImageView iv_del;
    private ImageView title_leftIco;
    private TextView tv_sure;

    /**
     * Request body fields; the same two keys are overwritten on each confirm.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_email;
    }

    @Override
    public void initView() {
        editText = findViewById(R.id.et_nick_name);
        editText.setText(SpzUtils.getString("email"));
        iv_del = findViewById(R.id.iv_del);
        title_leftIco = findViewById(R.id.title_leftIco);
        tv_sure = findViewById(R.id.tv_sure);

        iv_del.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        title_leftIco.setOnClickListener(this);


        // Keeps the clear icon in step with the text: hidden when the field is empty, shown
        // otherwise.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || s.toString().isEmpty()) {
                    iv_del.setVisibility(View.GONE);
                } else {
                    iv_del.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void initData() {

    }

    /**
     * Matches the whole string: a local part of alphanumeric runs, each optionally followed by one
     * of - _ + . and ending in an alphanumeric, then domain labels with at most one inner hyphen
     * each followed by a dot, then at least two letters. So "a.b" before @ passes while "a..b"
     * fails, as does a one-letter last label. Null or empty returns false before any pattern is
     * compiled.
     */
    public static boolean isEmail(String strEmail) {
        if (strEmail != null && !"".equals(strEmail)) {
            String strPattern = "^([a-z0-9A-Z]+[-_+\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                editText.setText("");
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_sure:
                // Empty and malformed input get different prompts; only text passing isEmail is
                // sent.
                if (editText.getText().toString() == null || editText.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入邮箱");
                } else {
                    if (isEmail(editText.getText().toString())) {
                        map.put("key", "email");
                        map.put("value", editText.getText().toString());
                        // Sent as JSON {"key":"email","value":<text>}; the reply arrives in
                        // success.
                        presenter.getpost("user/changeProfile", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                    } else {
                        ToastUtils.show("请输入正确邮箱");
                    }
                }
                break;
        }
    }

    @Override
    public void success(Object o) {
        if (o instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) o;
            // Only code 0 is handled; any other code leaves the screen open with no message.
            if (succesBean.getCode() ==0){
                ToastUtil.showImageToas(this,"修改成功");
                // Stores the text currently in the field, which matches what was sent unless it
                // was edited while the request ran.
                SpzUtils.putString("email", editText.getText().toString());
                // -1 is the value of Activity.RESULT_OK; the launching intent is returned to the
                // caller.
                EmailActivity.this.setResult(-1, EmailActivity.this.getIntent());
                finish();
            }
        }

    }

    /**
     * Request errors are ignored and the screen stays as it is.
     */
    @Override
    public void error(String e) {

    }
}
