/*
 * Computes 158 − 16.6 × weight − 0.78 × wrinkle − 0.2 × transferrin − 5.8 × height from four text
 * fields into tv_results. initViews caches the fields' starting values but draws no result, so
 * tv_results keeps its layout text until the first edit made while all four fields are non-empty.
 * Each field has its own watcher. It blanks the result while any field is empty; otherwise it
 * reparses only its own field into the matching cached value and calls ininCount with all four
 * cached values.
 */
package com.example.infoxmed_android.fragment.wikipedia;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.utile.ArithUtil;

public class NutritionFragment extends BasesFragment {
    private TextView tv_results;
    private double weight;
    private double wrinkle;
    private double transferrin;
    private double height;


    @Override
    public int getLayout() {
        return R.layout.layout_nutrition;
    }

    /**
     * 体重（kg）、皱摺（mm）、转铁蛋白（g/L）、身高（cm）
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View mView) {
        EditText et_weight = mView.findViewById(R.id.et_weight);
        EditText et_wrinkle = mView.findViewById(R.id.et_wrinkle);
        EditText et_transferrin = mView.findViewById(R.id.et_transferrin);
        EditText et_height = mView.findViewById(R.id.et_height);
        tv_results = mView.findViewById(R.id.tv_results);

        // Weight, wrinkle and transferrin are parsed unguarded, so the layout must start them with
        // numbers.
        weight = Double.parseDouble(et_weight.getText().toString());
        wrinkle = Double.parseDouble(et_wrinkle.getText().toString());
        transferrin = Double.parseDouble(et_transferrin.getText().toString());
        // Height may start empty; it then keeps the field default 0.0 until the height watcher
        // parses it.
        if (!et_height.getText().toString().isEmpty()) {
            height = Double.parseDouble(et_height.getText().toString());
        }

        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptiness is checked on the text of all four fields, not on the cached values.
                if (s.toString() != null && !s.toString().isEmpty()
                        && et_wrinkle.getText().toString() != null && !et_wrinkle.getText().toString().isEmpty()
                        && et_transferrin.getText().toString() != null && !et_transferrin.getText().toString().isEmpty()
                        && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()) {
                    try {
                        // Only this field is reparsed. The other three values are the ones cached
                        // at start or by their own watchers' last successful parse; a watcher that
                        // hit an empty field or a bad number left its cached value unchanged.
                        weight = Double.parseDouble(s.toString());
                        ininCount(weight,wrinkle,transferrin,height);
                    } catch (NumberFormatException e) {
                        // A bad number such as "." blanks the result while weight keeps its
                        // previous value.
                        tv_results.setText("");
                    }
                } else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_wrinkle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() != null && !s.toString().isEmpty()
                        && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()
                        && et_transferrin.getText().toString() != null && !et_transferrin.getText().toString().isEmpty()
                        && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()) {
                    try {
                        // Wrinkle watcher: s holds the new wrinkle text, and the other three
                        // values come from the cache.
                        wrinkle = Double.parseDouble(s.toString());
                        ininCount(weight,wrinkle,transferrin,height);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                } else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_transferrin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString() != null && !s.toString().isEmpty()
                        && et_wrinkle.getText().toString() != null && !et_wrinkle.getText().toString().isEmpty()
                        && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()
                        && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()) {
                    try {
                        // Transferrin watcher: only transferrin is reparsed from s; weight,
                        // wrinkle and height come from the cache.
                        transferrin = Double.parseDouble(s.toString());
                        ininCount(weight,wrinkle,transferrin,height);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                } else {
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
                if (s.toString() != null && !s.toString().isEmpty()
                        && et_wrinkle.getText().toString() != null && !et_wrinkle.getText().toString().isEmpty()
                        && et_transferrin.getText().toString() != null && !et_transferrin.getText().toString().isEmpty()
                        && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()) {
                    try {
                        // When the height field starts empty, this is the first place height gets
                        // a parsed value instead of 0.0.
                        height = Double.parseDouble(s.toString());
                        ininCount(weight,wrinkle,transferrin,height);
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                    }
                } else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void ininCount(double weight, double wrinkle, double transferrin, double height) {
        // With weight 2, wrinkle 10, transferrin 2 and height 3: 158 − 33.2 − 7.8 − 0.4 − 17.4 =
        // 99.2. Larger inputs can push the result below zero.
        double res = 158d - ArithUtil.mul(weight, 16.6d) - ArithUtil.mul(wrinkle, 0.78d) - ArithUtil.mul(transferrin, 0.2d) - ArithUtil.mul(height, 5.8d);
        // Shown as the raw double text, unrounded and without a unit.
        tv_results.setText(res + "");
    }

    @Override
    public void loadData() {

    }
}
