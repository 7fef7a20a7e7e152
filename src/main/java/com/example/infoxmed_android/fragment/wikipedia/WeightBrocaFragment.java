/*
 * Shows live a value computed from a single number typed into a text field. initViews calculates
 * once from the field's starting text. A TextWatcher then recalculates on every edit and empties
 * the result for blank or non-numeric input.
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

public class WeightBrocaFragment extends BasesFragment {
    private double weight;
    private TextView tv_results;

    @Override
    public int getLayout() {
        return R.layout.layout_weight_broca;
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
                        // Text like "." or "-" is non-empty but unparsable. The catch blanks the
                        // result, and weight keeps its old value.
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

    /**
     * The result is the entered value minus 105 through ArithUtil.sub; for example, 170 gives 65.
     * Nothing stops it from going negative for small inputs.
     */
    private void ininCount(double weight){
        //标准公式实现
        double results = ArithUtil.sub(weight,105);
        tv_results.setText("" + results);

    }
}
