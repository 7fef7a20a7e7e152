// Stand-in for Android-PickerView's TimePickerView: one wheel for each shown field of year,
// month, day, hour, minute and second, kept inside the range.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final Calendar mDate;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                   Calendar date, Calendar start, Calendar end, boolean centred, int textColorCenter) {
        super(context, centred);
        mListener = listener;
        mTextColorCenter = textColorCenter;
        mStart = start;
        mEnd = end;
        mDate = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        clamp();
        for (int i = 0; i < FIELDS.length; i++) {
            if (type[i]) {
                final int field = FIELDS[i];
                final String label = labels[i] == null ? "" : labels[i];
                NumberPicker wheel = addWheel();
                wheel.setWrapSelectorWheel(false);
                // Months are 0-based in Calendar and shown 1-based.
                wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    // A month or year change keeps the day, cut to the new month's length.
                    int day = mDate.get(Calendar.DAY_OF_MONTH);
                    if (field != Calendar.DAY_OF_MONTH) {
                        mDate.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    mDate.set(field, newVal);
                    if (field != Calendar.DAY_OF_MONTH) {
                        mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    clamp();
                    updateWheels();
                });
                mWheels[i] = wheel;
            }
        }
        updateWheels();
    }

    private void clamp() {
        if (mStart != null && mDate.before(mStart)) {
            mDate.setTimeInMillis(mStart.getTimeInMillis());
        }
        if (mEnd != null && mDate.after(mEnd)) {
            mDate.setTimeInMillis(mEnd.getTimeInMillis());
        }
    }

    private void updateWheels() {
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = mWheels[i];
            if (wheel == null) {
                continue;
            }
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? (mStart != null ? mStart.get(Calendar.YEAR) : 1900) : mDate.getActualMinimum(field);
            int max = field == Calendar.YEAR ? (mEnd != null ? mEnd.get(Calendar.YEAR) : 2100) : mDate.getActualMaximum(field);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            wheel.setValue(mDate.get(field));
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mListener != null) {
            mListener.onTimeSelect(mDate.getTime(), v);
        }
    }
}
