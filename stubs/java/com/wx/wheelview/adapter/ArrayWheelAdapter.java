// Stand-in for WheelView (com.wx.wheelview): the adapter for a wheel of plain values, shown with toString().
package com.wx.wheelview.adapter;

import android.content.Context;

public class ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context) {
    }

    public String getLabel(T item) {
        return String.valueOf(item);
    }
}
