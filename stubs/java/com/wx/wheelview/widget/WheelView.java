// Stand-in for WheelView (com.wx.wheelview): a wheel over a data list, here android.widget.NumberPicker
// (which always shows three rows, so setWheelSize and setSkin change nothing).
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends NumberPicker {

    public enum Skin {
        Common, Holo, None
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> mAdapter;
    private List<T> mData = new ArrayList<>();
    private int mSelection;
    private OnWheelItemSelectedListener<T> mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            mSelection = newVal;
            if (mListener != null && newVal < mData.size()) {
                mListener.onItemSelected(newVal, mData.get(newVal));
            }
        });
    }

    public void setWheelSize(int size) {
    }

    public void setSkin(Skin skin) {
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        mAdapter = adapter;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** May come before setWheelData; it is kept and applied to the data. */
    public void setSelection(int selection) {
        mSelection = selection;
        if (selection >= getMinValue() && selection <= getMaxValue()) {
            setValue(selection);
        }
    }

    public int getCurrentPosition() {
        return getValue();
    }

    public void setWheelData(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        String[] labels = new String[Math.max(mData.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            labels[i] = mAdapter != null ? mAdapter.getLabel(mData.get(i)) : String.valueOf(mData.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
        setValue(Math.min(Math.max(mSelection, 0), labels.length - 1));
    }
}
