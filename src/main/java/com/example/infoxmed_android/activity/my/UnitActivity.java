/*
 * Lets the user edit one hospital text value, prefilled from the locally stored "hospital" string.
 * When the "isSave" extra is false, confirming hands the text straight back to the caller in the
 * result intent. Otherwise confirming posts the text to the server, and the presenter later calls
 * success. Only a response with code 0 stores the text locally, sets RESULT_OK and closes the
 * screen. Other codes and errors leave the screen open with no message.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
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
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UnitActivity extends BaseActivity implements View.OnClickListener, MyView {
    private TextView tv_sure;
    private ImageView iv_del, title_leftIco;
    private EditText editText;
    /**
     * Reused on every confirm; the "key" and "value" entries are overwritten each time, so the
     * JSON body holds just those two fields.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_unit;
    }

    @Override
    public void initView() {
        editText = findViewById(R.id.et_nick_name);
        editText.setText(SpzUtils.getString("hospital"));
        iv_del = findViewById(R.id.iv_del);
        title_leftIco = findViewById(R.id.title_leftIco);
        tv_sure = findViewById(R.id.tv_sure);

        iv_del.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        title_leftIco.setOnClickListener(this);

        // Added after the prefill setText, so only later edits toggle the clear icon: hidden when
        // the text is empty, shown otherwise.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() == null || s.toString().isEmpty()){
                    iv_del.setVisibility(View.GONE);
                }else {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                editText.setText("");
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // An empty field stops here with a prompt, so neither a result nor a request is
                // ever sent with blank text.
                if (editText.getText().toString() == null || editText.getText().toString().isEmpty()) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                // A missing extra counts as true, so callers that pass nothing get the server
                // save. Only an explicit false skips the network and returns the text in the
                // "hospital" extra of the launching intent.
                boolean isSave = getIntent().getBooleanExtra("isSave", true);
                if (isSave!=true){
                    Intent intent = getIntent();
                    intent.putExtra("hospital", editText.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    map.put("key", "hospital");
                    map.put("value", editText.getText().toString());
                    // Example: entering "City Hospital" sends {"key":"hospital","value":"City
                    // Hospital"} as the JSON body.
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    presenter.getpost("user/changeProfile", requestBody, SuccesBean.class);
                }
                break;
            case R.id.title_leftIco:
                finish();
                break;
        }
    }

    @Override
    public void success(Object successBeans) {
        if (successBeans instanceof SuccesBean){
            // The text is stored locally only after code 0, so the saved value follows the server
            // result. The returned intent gets no "hospital" extra on this path, unlike the isSave
            // false path.
            if (((SuccesBean) successBeans).getCode()==0){
                ToastUtil.showImageToas(this,"修改成功");
                SpzUtils.putString("hospital", editText.getText().toString());
                setResult(RESULT_OK, getIntent());
                    finish();

            }
        }
    }

    @Override
    public void error(String info) {

    }
}
