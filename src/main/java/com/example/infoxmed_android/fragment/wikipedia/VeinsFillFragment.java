/*
 * Shows a value derived from weight, height and age, recomputed whenever any of three text fields
 * changes. initViews parses all three fields once, shows a first result, and attaches a
 * TextWatcher to each field. When all three fields are non-empty, every watcher calls recount,
 * which parses all of them again before handing the values to ininCount. Otherwise the result is
 * cleared. ininCount divides weight by height through ArithUtil and multiplies the quotient by
 * age.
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

public class VeinsFillFragment extends BasesFragment {
    private TextView tv_results;
    private double weight;
    private double height;
    /**
     * Last parsed value of each input. Every watcher re-reads all three inputs before recomputing.
     */
    private double age;

    @Override
    public int getLayout() {
        return R.layout.layout_veins_fill;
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
                // s is the weight field's new text. The other two fields are only checked for
                // emptiness here; the actual parsing happens in recount.
                if (s.toString()!=null && !s.toString().isEmpty()
                  &&et_height.getText().toString()!=null && !et_height.getText().toString().isEmpty()
                  &&et_age.getText().toString()!=null && !et_age.getText().toString().isEmpty()){//满足条件
                    // All three fields are re-read so none of them is stale.
                    recount(et_weight, et_height, et_age);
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
                    recount(et_weight, et_height, et_age);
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
                    recount(et_weight, et_height, et_age);
                }else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Empty: everything shown comes from the three input fields.
     */
    @Override
    public void loadData() {

    }


    /**
     * Parses weight, height and age in that order. If one of them fails, the result is blanked and
     * ininCount is skipped. Values parsed before the failure keep their new contents; for example,
     * a valid weight with height "." updates weight only.
     */
    private void recount(EditText et_weight, EditText et_height, EditText et_age) {
        try {
            weight=Double.parseDouble(et_weight.getText().toString());
            height=Double.parseDouble(et_height.getText().toString());
            age=Double.parseDouble(et_age.getText().toString());
        } catch (NumberFormatException e) {
            tv_results.setText("");
            return;
        }
        ininCount(weight,height,age);
    }

    //标准公式实现
    private void ininCount(double weight,double height,double age){
        try {
            // div receives a third argument of 2, and the quotient is then multiplied by age. For
            // weight 60, height 120 and age 30, the quotient is 0.5 and the result 15.0, assuming
            // div divides and mul multiplies.
            double mul = ArithUtil.mul(ArithUtil.div(weight, height, 2),age);
            tv_results.setText(""+mul);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
