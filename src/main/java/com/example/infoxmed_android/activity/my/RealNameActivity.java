/*
 * Edits a name in a single text field and either saves it to the server or hands it back to the
 * caller, depending on the "isSave" extra, which is true when absent. The field starts with the
 * "nickName" extra, or with the stored "nickName" from SpzUtils when that extra is missing. When
 * saving, the text is posted as a "trueName" key and value pair to "user/changeProfile". Success
 * then stores the text under "nickName" and finishes with RESULT_OK. When not saving, the text is
 * returned at once as the "trueName" extra.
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
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 昵称真实姓名
 */
public class RealNameActivity extends BaseActivity implements View.OnClickListener,MyView {

    private EditText editText;
    private ImageView iv_del ;
    private ImageView title_leftIco ;
    private TextView tv_sure ;
    /**
     * Body fields for the profile change; each confirm overwrites the same two keys.
     */
    private HashMap<String,Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    @Override
    public int intiLayout() {
        return R.layout.activity_real_name ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        editText = findViewById(R.id.et_nick_name);
        editText.setText(getIntent().getStringExtra("nickName")!=null?getIntent().getStringExtra("nickName"):SpzUtils.getString("nickName"));
        iv_del = findViewById(R.id.iv_del);
        title_leftIco = findViewById(R.id.title_leftIco);
        tv_sure = findViewById(R.id.tv_sure);
        iv_del.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        title_leftIco.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility follows the current text: any character shows the clear icon, and
                // empty text hides it, including after a programmatic setText.
                if (s.toString()!=null&&!s.toString().isEmpty()){
                    iv_del.setVisibility(View.VISIBLE);
                }else {
                    iv_del.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_del:
                // setText("") also fires onTextChanged, which hides the icon; the explicit hide
                // keeps it gone either way.
                editText.setText("");
                iv_del.setVisibility(View.GONE);
                break;
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_sure:
                // Empty input is rejected with a prompt; text of only spaces passes because
                // nothing is trimmed.
                if (editText.getText().toString()==null||editText.getText().toString().isEmpty()){
                    ToastUtils.show("请输入真实姓名");
                }else {
                    // Without the extra, the name is saved remotely; callers that pass false get
                    // the text back in the result intent instead.
                    if (getIntent().getBooleanExtra("isSave",true)){
                        map.put("key","trueName");
                        map.put("value",editText.getText().toString());
                        JSONObject jsonObject= new JSONObject(map);
                        // Example body: {"key":"trueName","value":"<text>"}, sent as UTF-8 JSON;
                        // the reply reaches success as a SuccesBean.
                        RequestBody mbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                        presenter.getpost("user/changeProfile",mbody,SuccesBean.class);
                    }else {
                        Intent intent = getIntent();
                        intent.putExtra("trueName",editText.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void success(Object t) {
        if (t instanceof SuccesBean){
            SuccesBean succesBean = (SuccesBean) t;
            // Only code 0 stores the name and closes the screen; any other code leaves it open for
            // another attempt.
            if (succesBean.getCode()==0){
                SpzUtils.putString("nickName",editText.getText().toString());
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    }

    @Override
    public void error(String msg) {

    }
}
