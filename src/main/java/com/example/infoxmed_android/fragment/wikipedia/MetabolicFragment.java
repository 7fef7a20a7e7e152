/*
 * Shows weight × 55 for the number in et_weight, first from the starting text in initViews and
 * then on every edit of the field.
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

public class MetabolicFragment extends BasesFragment {
    private double weight;
    private TextView tv_results;

    @Override
    public int getLayout() {
        return R.layout.layout_metabolic;
    }

    @Override
    public void initViews(View mView) {
        EditText et_weight = mView.findViewById(R.id.et_weight);
        // Unguarded: the field's starting text must be a number, or parseDouble throws here.
        weight = Double.parseDouble(et_weight.getText().toString());
        tv_results = mView.findViewById(R.id.tv_results);
        ininCount(weight);

        et_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text blanks the result and leaves the cached weight untouched.
                if (s.toString() != null && !s.toString().isEmpty()) {
                    try {
                        // On a parse failure the return skips ininCount, so the cached weight
                        // keeps its last good value while the result is blanked.
                        weight = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        tv_results.setText("");
                        return;
                    }
                    ininCount(weight);
                } else {
                    tv_results.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void ininCount(double weight) {
        // With 60: 60 × 55 = 3300.
        double res = ArithUtil.mul(weight, 55d);
        tv_results.setText(res + "");
    }

    @Override
    public void loadData() {

    }
}
