/*
 * Computes a live result from weight, height and age typed into three text fields and shows it in
 * a results view. initViews parses each field's starting text into the three double fields and
 * shows a first result. It then attaches one TextWatcher per field. When all three fields are
 * non-empty, a watcher parses only the field being edited into its own double and calls ininCount
 * with the other two values as last stored. Empty or unparsable input blanks the result instead.
 */
package com.example.infoxmed_android.fragment.wikipedia;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.utile.ArithUtil;

public class Shizgal_RosdFragment extends BasesFragment {
    /**
     * Written by every successful calculation and set to "" whenever a field is empty or its text
     * fails to parse.
     */
    private TextView tv_results;
    /**
     * Holds the last parsed value of each field. A watcher refreshes only its own field's value
     * and reuses the other two as they were last stored.
     */
    private double age;
    private double weight;
    private double height;

    @Override
    public int getLayout() {
        return R.layout.layout_shizgal_rosa;
    }

    @Override
    public void initViews(View view) {
        EditText et_weight = (EditText) view.findViewById(R.id.et_weight);
        EditText et_height = (EditText) view.findViewById(R.id.et_height);
        EditText et_age = (EditText) view.findViewById(R.id.et_age);
        tv_results = (TextView) view.findViewById(R.id.tv_results);

        //获取到即時的数据当做空值提示
        weight=Double.parseDouble(et_weight.getText().toString());
        height=Double.parseDouble(et_height.getText().toString());
        age=Double.parseDouble(et_age.getText().toString());
        ininCount(weight,height,age);
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the weight field's new text. Height and age are only checked for emptiness
                // here; their values come from the stored doubles, not from re-parsing.
                if (s.toString()!=null && !s.toString().isEmpty()
                        && et_height.getText().toString()!=null && !et_height.getText().toString().isEmpty()
                        && et_age.getText().toString()!=null && !et_age.getText().toString().isEmpty()){//满足条件
                    try {
                        // Text such as "." or "-" passes the emptiness check but fails to parse.
                        // The catch then blanks the result, and weight keeps its previous value.
                        weight=Double.parseDouble(s.toString());
                        ininCount(weight,height,age);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                }else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString()!=null && !s.toString().isEmpty()
                        && et_weight.getText().toString()!=null && !et_weight.getText().toString().isEmpty()
                        && et_age.getText().toString()!=null && !et_age.getText().toString().isEmpty()){//满足条件
                    try {
                        // Same flow as the weight watcher, except that here only height is
                        // re-parsed.
                        height=Double.parseDouble(s.toString());
                        ininCount(weight,height,age);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                }else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString()!=null && !s.toString().isEmpty()
                        && et_height.getText().toString()!=null && !et_height.getText().toString().isEmpty()
                        && et_weight.getText().toString()!=null && !et_weight.getText().toString().isEmpty()){//满足条件
                    try {
                        // Same flow again, with age as the value re-parsed from s.
                        age=Double.parseDouble(s.toString());
                        ininCount(weight,height,age);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                }else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void loadData() {

    }

    /**
     * The result is 12.34 × weight + 80.36 + 4.8 × height − 5.68 × age, with the products taken
     * through ArithUtil.mul. For example, weight 60, height 170 and age 30 give 740.4 + 80.36 +
     * 816 − 170.4 = 1466.36, assuming mul multiplies. No input is range-checked, so the result can
     * go negative.
     */
    private void ininCount(double weight,double height,double age){
        //标准公式实现
        double results = ArithUtil.mul(weight, 12.34) + 80.36 + ArithUtil.mul(4.8,height) - ArithUtil.mul(5.68,age);

        // Concatenating with "" turns the double into Double's default string form; no rounding is
        // applied here.
        tv_results.setText("" + results);

    }
}
