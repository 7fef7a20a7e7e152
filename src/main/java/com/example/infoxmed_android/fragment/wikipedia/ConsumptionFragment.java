/*
 * Computes 10 × weight + 6.25 × height − 5 × age + 5 from three text fields and shows it in
 * tv_results. initViews parses the fields' starting text and shows a first result, then attaches
 * one watcher per field. On each edit a watcher blanks the result while any field is empty;
 * otherwise recount reparses the fields into the cached weight, height and age, and ininCount
 * redraws the result.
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

public class ConsumptionFragment extends BasesFragment {
    private TextView tv_results;
    private double weight;
    private double height;
    private double age;

    @Override
    public int getLayout() {
        return R.layout.layout_consumption;
    }

    @Override
    public void initViews(View mView) {
        EditText et_weight = mView.findViewById(R.id.et_weight);
        EditText et_height = mView.findViewById(R.id.et_height);
        EditText et_age = mView.findViewById(R.id.et_age);
        tv_results = mView.findViewById(R.id.tv_results);

        // Not guarded: the layout must give all three fields numeric starting text, or parseDouble
        // throws NumberFormatException here.
        weight = Double.parseDouble(et_weight.getText().toString());
        height = Double.parseDouble(et_height.getText().toString());
        age = Double.parseDouble(et_age.getText().toString());

        ininCount(weight, height, age);

        // onTextChanged runs after the edit is applied, so s already holds et_weight's new text.
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reparses all three fields, so the text of every field must be
                // non-empty before recomputing.
                if (s.toString() != null && !s.toString().isEmpty() && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()
                        && et_age.getText().toString() != null && !et_age.getText().toString().isEmpty()) {
                    recount(et_weight, et_height, et_age);
                } else {
                    // Any empty field clears the shown value instead of leaving the last result on
                    // screen.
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
                // Same rule as the weight watcher, with s now holding the new height text.
                if (s.toString() != null && !s.toString().isEmpty() && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()
                        && et_age.getText().toString() != null && !et_age.getText().toString().isEmpty()) {
                    recount(et_weight, et_height, et_age);
                } else {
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
                // Same rule again, with s holding the new age text.
                if (s.toString() != null && !s.toString().isEmpty() && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()
                        && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()) {
                    recount(et_weight, et_height, et_age);
                } else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /** Re-reads all three fields; a field that is no number, such as a lone ".", blanks the result. */
    private void recount(EditText et_weight, EditText et_height, EditText et_age) {
        try {
            weight = Double.parseDouble(et_weight.getText().toString());
            height = Double.parseDouble(et_height.getText().toString());
            age = Double.parseDouble(et_age.getText().toString());
            // If height or age fails to parse, weight has already been updated; the catch blanks
            // the result, and the next successful recount rereads all three, so the partial state
            // is never drawn.
            ininCount(weight, height, age);
        } catch (NumberFormatException e) {
            tv_results.setText("");
        }
    }

    private void ininCount(double weight, double height, double age) {
        // With weight 70, height 175 and age 30: 700 + 1093.75 − 150 + 5 = 1648.75.
        double res = ArithUtil.mul(weight, 10d) + ArithUtil.mul(6.25d, height) - ArithUtil.mul(5d, age) + 5d;
        // Appending "" prints the double as Double.toString gives it, with no rounding or unit,
        // for example "1648.75".
        tv_results.setText(res + "");
    }

    @Override
    public void loadData() {

    }
}
