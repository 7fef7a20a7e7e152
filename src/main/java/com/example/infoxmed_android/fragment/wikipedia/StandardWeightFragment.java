/*
 * Turns one number typed into a text field into a derived value shown live in a results view.
 * initViews computes once from the field's starting text. A TextWatcher then recomputes on each
 * edit and blanks the result when the text is empty or not a number.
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

public class StandardWeightFragment extends BasesFragment {
    private TextView tv_results;
    private double weight;

    @Override
    public int getLayout() {
        return R.layout.layout_standard_weight;
    }

    @Override
    public void initViews(View view) {
       EditText et_weight= (EditText) view.findViewById(R.id.et_weight);
       tv_results= (TextView) view.findViewById(R.id.tv_results);
        //获取到即時的数据当做空值提示
        weight=Double.parseDouble(et_weight.getText().toString());
        ininCount(weight);

        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString()!=null && !s.toString().isEmpty()){//满足条件
                    try {
                        // A non-empty but unparsable entry such as "." lands in the catch, which
                        // clears the result and leaves weight unchanged.
                        weight=Double.parseDouble(s.toString());
                        ininCount(weight);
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

    //50+0.9(H-150)
    private void ininCount(double weight){
        // The result is (v − 150) × 0.9 + 50 for the entered value v. For example, 170 gives 20 ×
        // 0.9 + 50 = 68, and any input below 150 gives a result below 50.
        double results = ArithUtil.add(ArithUtil.mul(ArithUtil.sub(weight, 150), 0.9), 50);
        tv_results.setText(""+results);
    }
}
