/*
 * Lets the user pick female or male and saves the choice on the server. initView reads the stored
 * value as an integer (0 is female, 1 is male) and shows the matching check mark. Tapping a row
 * updates sex and swaps the marks, and the confirm button posts the value as JSON through
 * MyPresenterImpl. The presenter reports back through success(), which on code 0 stores the new
 * value, returns RESULT_OK to the caller and closes the screen.
 */
package com.example.infoxmed_android.activity.my;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class SexActivity extends BaseActivity implements View.OnClickListener, MyView {
    /**
     * 0 is female and 1 is male; 2 counts as not chosen and blocks submitting. Any other stored
     * value shows no check mark.
     */
    private int sex;
    private ImageView iv_female;
    private ImageView iv_male;
    private MyPresenterImpl presenter;
    private TextView tv_sure;
    /**
     * Request fields, reused across taps. Only the sex key is ever put, so each submit overwrites
     * the previous value.
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_sex;
    }

    @Override
    public void initView() {
        // The stored sex preference must hold a decimal integer string, because Integer.parseInt
        // throws otherwise.
        sex = Integer.parseInt(SpzUtils.getString("sex"));
        ImageView title_leftIco = findViewById(R.id.title_leftIco);
        RelativeLayout rl_female = findViewById(R.id.rl_female);
        RelativeLayout rl_male = findViewById(R.id.rl_male);
        iv_female = findViewById(R.id.iv_female);
        iv_male = findViewById(R.id.iv_male);
        tv_sure = findViewById(R.id.tv_sure);

        if (sex == 0) {
            iv_female.setVisibility(View.VISIBLE);
        } else if (sex == 1) {
            iv_male.setVisibility(View.VISIBLE);
        }

        title_leftIco.setOnClickListener(this);
        rl_female.setOnClickListener(this);
        rl_male.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // The presenter is given this activity as its MyView, so server results come back through
        // success() and error().
        presenter = new MyPresenterImpl(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.rl_female:
                sex = 0;
                iv_female.setVisibility(View.VISIBLE);
                iv_male.setVisibility(View.GONE);
                break;
            case R.id.rl_male:
                sex = 1;
                iv_female.setVisibility(View.GONE);
                iv_male.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_sure:
                // A tap on either row replaces 2 with 0 or 1, so once a row has been tapped this
                // guard no longer stops the submit.
                if (sex == 2) {
                    ToastUtils.show("请选择性别");
                    return;
                }
                // The value is sent as a string: choosing male gives the body {"sex":"1"}.
                map.put("sex", sex + "");
                JSONObject jsonObject = new JSONObject(map);
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));
                presenter.getpost("user/changeSex", requestBody, SuccesBean.class);
                break;
            default:
                break;
        }
    }


    @Override
    public void success(Object object) {
        if (object instanceof SuccesBean) {
            // A non-zero code leaves the screen open with no message and the stored value
            // unchanged.
            if (((SuccesBean) object).getCode() == 0) {
                ToastUtil.showImageToas(this, "修改成功");
                // The new value is stored only after the server accepts it, so the next initView
                // shows the saved choice.
                SpzUtils.putString("sex", String.valueOf(sex));
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }

    }

    @Override
    public void error(String error) {

    }


}
