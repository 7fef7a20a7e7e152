/*
 * Lets the user build a hospital entry from a province chosen in a wheel picker plus a typed full
 * name, then hands it back to the calling activity as a result. initData turns the Province enum
 * into a list of display names. Tapping the province row opens a picker over that list and writes
 * the chosen name into the province text. Submit finishes with RESULT_OK only when both the
 * province text and the name are non-empty; otherwise it shows a toast and stays open.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.enums.Province;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 *    desc   : 添加医院
 */
public class AddHospitalActivity extends BaseActivity implements View.OnClickListener, MyView {

    /**
     * Display names of every Province constant, in Province.values() order; picker indexes point
     * into this list.
     */
    private List<String> provinceList;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private EditText mEtFullName;
    private TextView mTvSelectProvince;

    @Override
    public int intiLayout() {
        return R.layout.activity_add_hospital;
    }

    @Override
    public void initView() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("添加医院")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView submit = findViewById(R.id.submit);
        RelativeLayout rlSelectProvince = findViewById(R.id.rl_select_province);
        mTvSelectProvince = findViewById(R.id.tv_select_province);
        mEtFullName = findViewById(R.id.et_full_name);

        submit.setOnClickListener(this);
        rlSelectProvince.setOnClickListener(this);
    }

    @Override
    public void initData() {
        provinceList = Arrays.stream(Province.values()).map(province -> province.getName()).collect(Collectors.toList());
    }

    @Override
    public void error(String errMessage) {

    }

    @Override
    public void success(Object bean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_select_province:
                initSelectEduction(provinceList);
                break;
            case R.id.submit:
                // Plain isEmpty checks, so a name made only of spaces still counts as filled in.
                if (!mTvSelectProvince.getText().toString().isEmpty() && !mEtFullName.getText().toString().isEmpty()) {
                    // Reuses the launching intent as the result, so any extras it arrived with go
                    // back to the caller as well.
                    Intent intent = getIntent();
                    // For province "A" and name "B", "hospital" holds "A | B", while
                    // "showHospital" holds only "B".
                    intent.putExtra("hospital", mTvSelectProvince.getText().toString() + " | " + mEtFullName.getText().toString());
                    intent.putExtra("showHospital", mEtFullName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show("请输入完整");
                }
                break;
        }
    }

    /**
     * Builds a new single-column picker on each tap. Selection starts at index 0, so confirming
     * without scrolling picks the first province. Tapping outside closes it without changing the
     * text.
     */
    private void initSelectEduction(List<String> places) {
        OptionsPickerView pvOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only the first column exists, so options1 alone indexes into places.
                mTvSelectProvince.setText(places.get(options1));
            }
        }).setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.color_4B639F))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.color_4B639F))
                .setTextColorCenter(getResources().getColor(R.color.color_4B639F))   //设置中间label字体颜色
                .setSelectOptions(0)    //默认选中项
                .setLineSpacingMultiplier(2.3f)    //设置条目间距
                .setOutSideCancelable(true)
                .build();
        pvOptions1.setPicker(places);
        pvOptions1.show();
    }
}
