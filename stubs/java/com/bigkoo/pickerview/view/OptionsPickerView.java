// Stand-in for Android-PickerView's OptionsPickerView: one wheel over a list of options.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;
    private int mSelected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selected, int textColorCenter) {
        super(context, false);
        mListener = listener;
        mSelected = selected;
        mTextColorCenter = textColorCenter;
        mWheel = addWheel();
        mWheel.setWrapSelectorWheel(false);
    }

    public void setPicker(List<T> options) {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(options.get(i));
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(labels.length - 1, 0));
        mWheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
        mWheel.setValue(Math.min(Math.max(mSelected, 0), Math.max(labels.length - 1, 0)));
        mWheel.setEnabled(labels.length > 0);
    }

    @Override
    protected void onSubmit(View v) {
        if (mListener != null && mWheel.isEnabled()) {
            mSelected = mWheel.getValue();
            // The second and third indexes are always 0 here because there is only one wheel; the
            // library's OptionsPickerView reports the indexes of its second and third wheels when
            // it has them.
            mListener.onOptionsSelect(mSelected, 0, 0, v);
        }
    }
}
