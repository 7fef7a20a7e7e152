/*
 * Shows a scanned code as the screen title and posts it to the server's system/scanqr endpoint.
 * initView reads the code from the intent and builds a title bar whose back icon finishes the
 * activity. initData then wraps the same code in a JSON body and sends it through the presenter,
 * with SuccesBean as the expected response type.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MedicalToolsActivity extends BaseActivity implements MyView {

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String code;

    @Override
    public int intiLayout() {
        return R.layout.activity_medical_tools;
    }

    @Override
    public void initView() {
        // The code is read here and used again by initData, so this field must be set before the
        // request is built.
        code = getIntent().getStringExtra("code");
        new TitleBuilder(this)
                .setTitleText(code)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        map.put("barcode",code);
        // The map becomes a JSON object sent with UTF-8 JSON content type; for example, a code of
        // ABC1 gives the body {"barcode":"ABC1"}.
        presenter.getpost("system/scanqr", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void error(String msg) {

    }
}
