/*
 * Computes 66.473 + 13.752 × weight + 5.003 × height − 6.755 × age from three text fields into
 * tv_results. The fields are parsed once in initViews for a first result. After that each field
 * has a watcher that blanks the result while any of the three is empty. Otherwise it calls
 * recount, which reparses all of them into the cached weight, height and age before ininCount
 * redraws.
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

public class HarrisBenedicFragment extends BasesFragment {
    private TextView tv_results;
    private double weight;
    private double height;
    private double age;

    @Override
    public int getLayout() {
        return R.layout.layout_harris_benedic;
    }

    @Override
    public void initViews(View mView) {
        EditText et_weight = mView.findViewById(R.id.et_weight);
        EditText et_height = mView.findViewById(R.id.et_height);
        EditText et_age = mView.findViewById(R.id.et_age);
        tv_results = mView.findViewById(R.id.tv_results);

        // parseDouble is unguarded here, so each field needs numeric starting text from the
        // layout, or initViews throws NumberFormatException.
        weight = Double.parseDouble(et_weight.getText().toString());
        height = Double.parseDouble(et_height.getText().toString());
        age = Double.parseDouble(et_age.getText().toString());

        ininCount(weight, height, age);

        // s is the new weight text, since onTextChanged runs after the change is applied; the
        // other two fields are read directly.
        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher reparses all three fields, so an edit made while another field was
                // empty is not lost.
                if (s.toString() != null && !s.toString().isEmpty() && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()
                        && et_age.getText().toString() != null && !et_age.getText().toString().isEmpty()) {
                    recount(et_weight, et_height, et_age);
                } else {
                    // An empty field blanks the result.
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
                // Height watcher: s is the new height text, and weight and age are read from their
                // fields.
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
                // Age watcher: the checks come in a different order than in the other two
                // watchers, but the test is the same: all three fields non-empty.
                if (s.toString() != null && !s.toString().isEmpty() && et_height.getText().toString() != null && !et_height.getText().toString().isEmpty()
                        && et_weight.getText().toString() != null && !et_weight.getText().toString().isEmpty()) {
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
            // Reached only when all three parse; a failure part way leaves earlier cached values
            // updated, but the catch blanks the result and the next recount rereads everything.
            ininCount(weight, height, age);
        } catch (NumberFormatException e) {
            tv_results.setText("");
        }
    }

    private void ininCount(double weight, double height, double age) {
        // With weight 70, height 175 and age 30: 66.473 + 962.64 + 875.525 − 202.65 = 1701.988.
        double res = 66.473d + ArithUtil.mul(weight, 13.752d)+ ArithUtil.mul(5.003d, height) - ArithUtil.mul(6.755d, age);
        // The double goes out through string concatenation, with no rounding or unit added.
        tv_results.setText(res + "");
    }

    @Override
    public void loadData() {

    }
}
