/*
 * Shows a live result from weight and height typed into two text fields. initViews parses both
 * fields, shows an initial result, and attaches a TextWatcher to each field. When both fields are
 * non-empty, a watcher calls recount, which re-parses both and passes them to ininCount; otherwise
 * the result is cleared. ininCount turns height into a divisor through ArithUtil and shows weight
 * divided by it, formatted by ArithUtil.fun2.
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

public class WeightFragment extends BasesFragment {
    private TextView tv_results;
    private double height;
    private double weight;

    @Override
    public int getLayout() {
        return R.layout.layout_weight_guide;
    }

    @Override
    public void initViews(View view) {

        EditText et_weight = (EditText) view.findViewById(R.id.et_weight);
        EditText et_height = (EditText) view.findViewById(R.id.et_height);
         tv_results = (TextView) view.findViewById(R.id.tv_results);

        //获取到即時的数据当做空值提示
        weight=Double.parseDouble(et_weight.getText().toString());
        height=Double.parseDouble(et_height.getText().toString());
        ininCount(weight,height);
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString()!=null && !s.toString().isEmpty() && et_height.getText().toString()!=null && !et_height.getText().toString().isEmpty()){//满足条件
                    // Weight and height are both re-read from their fields.
                    recount(et_weight, et_height);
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
                // s is the height field's new text. The weight field only has to be non-empty
                // here, because recount parses both fields.
                if (s.toString()!=null && !s.toString().isEmpty()
                        && et_weight.getText().toString()!=null && !et_weight.getText().toString().isEmpty()){//满足条件
                    recount(et_weight, et_height);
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

    /** Re-reads both fields; a field that is no number, such as a lone ".", blanks the result. */
    private void recount(EditText et_weight, EditText et_height) {
        try {
            weight=Double.parseDouble(et_weight.getText().toString());
            height=Double.parseDouble(et_height.getText().toString());
            ininCount(weight,height);
        } catch (NumberFormatException e) {
            tv_results.setText("");
        }
    }

    /**
     * Height is divided by 100 with a third argument of 2, and the quotient is passed to getResult
     * with 2. For example, height 170 yields 1.7 before getResult, assuming div divides.
     */
    private void ininCount(double weight,double height){
        //标准公式实现
        try {
            double heightChcnge = ArithUtil.getResult(ArithUtil.div(height, 100, 2), 2);
            // This is plain double division, not ArithUtil. A divisor of 0 gives Infinity or NaN
            // rather than an exception, and fun2 receives that value.
            String results = ArithUtil.fun2(weight / heightChcnge);
            tv_results.setText(results);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
