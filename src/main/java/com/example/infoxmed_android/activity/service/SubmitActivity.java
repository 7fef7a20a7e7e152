/*
 * Collects a research service request: the user picks one of four service types from a wheel
 * picker, fills in contact and organisation fields, and the form is checked and posted as JSON.
 * initView builds the picker list and wires the clicks. onClick either opens the picker or
 * validates and sends the form. success closes the screen when the server replies with code 0.
 */
package com.example.infoxmed_android.activity.service;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SubmitActivity extends BaseActivity implements MyView, View.OnClickListener {

    private TextView tvService;
    private EditText et_name;
    private EditText et_email;
    private EditText et_wx;
    private EditText et_field;
    private EditText et_hospital_name;
    private EditText et_prompt;
    /**
     * Request body fields; the same keys are written on every submit, so a retry overwrites the
     * earlier values.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Service names offered by the picker; the picked index maps straight to an entry here.
     */
    private List<String> mList = new ArrayList<>();
    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_submit;
    }

    @Override
    public void initView() {
        new TitleBuilder(SubmitActivity.this).setTitleText("服务提交").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvService = (TextView) findViewById(R.id.tv_service);
        et_name = (EditText) findViewById(R.id.et_name);
        et_email = (EditText) findViewById(R.id.et_email);
        et_wx = (EditText) findViewById(R.id.et_wx);
        et_field = (EditText) findViewById(R.id.et_field);
        et_hospital_name = (EditText) findViewById(R.id.et_hospital_name);
        et_prompt = (EditText) findViewById(R.id.et_prompt);
        TextView tv_sub = (TextView) findViewById(R.id.tv_sub);
        tv_sub.setOnClickListener(this);
        tvService.setOnClickListener(this);
        // Order matters, because the picker returns an index into this list.
        mList.add("基础SCI服务");
        mList.add("临床科研服务");
        mList.add("课题整包服务");
        mList.add("实验设计");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                initHobbyOptionPicker();
                break;
            case R.id.tv_sub:
                // The service type and every field except the optional notes in et_prompt must be
                // non-empty; the email is then checked with RegexUtil, and only when both checks
                // pass is the request built.
                if (tvService.getText().toString().isEmpty() || et_name.getText().toString().isEmpty() || et_name.getText().toString().length() <= 0 ||
                        et_email.getText().toString().isEmpty() || et_email.getText().toString().length() <= 0 || et_wx.getText().toString().isEmpty() || et_wx.getText().toString().length() <= 0 ||
                        et_field.getText().toString().isEmpty() || et_field.getText().toString().length() <= 0 || et_hospital_name.getText().toString().isEmpty() || et_hospital_name.getText().toString().length() <= 0) {
                    ToastUtils.show("请输入完整");
                } else if (!RegexUtil.isEmail(et_email.getText().toString())) {
                    ToastUtils.show("请输入正确的邮箱");
                } else {
                    map.put("name", et_name.getText().toString());
                    map.put("email", et_email.getText().toString());
                    map.put("wechat", et_wx.getText().toString());
                    // The phone number is not typed in; it is read through SpzUtils under the key
                    // "phone".
                    map.put("phone", SpzUtils.getString("phone"));
                    map.put("serviceName", tvService.getText().toString());
                    map.put("researchDomain", et_field.getText().toString());
                    map.put("organizationName", et_hospital_name.getText().toString());
                    map.put("other",et_prompt.getText().toString());
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    // The reply reaches success as a SuccesBean.
                    presenter.getpost("infoService/serviceRegister", body, SuccesBean.class);
                }
                break;
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void success(Object object) {
        if (object instanceof SuccesBean) {
            int msg = ((SuccesBean) object).getCode();
            // Only code 0 counts as accepted; any other code leaves the form open with no message.
            if (msg == 0) {
                ToastUtil.showImageToas(SubmitActivity.this,"提交成功");
                finish();
            }
        }
    }

    //服务类型选择
    private void initHobbyOptionPicker() {
        // A new picker is built on each tap; only the first-column index options1 is used, because
        // the list has one level.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvService.setText(mList.get(options1));
            }
        }).setCancelText("取消").setCancelColor(getResources().getColor(R.color.color_4B639F)).setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.color_4B639F)).setTextColorCenter(getResources().getColor(R.color.color_4B639F)).setSelectOptions(0).setLineSpacingMultiplier(1.8f).setOutSideCancelable(true).build();
        // setSelectOptions(0) in the chain above preselects the first service, so confirming
        // without scrolling picks it.
        pvOptions.setPicker(mList);
        pvOptions.show();
    }
}
