// Stand-in for MPAndroidChart's AxisBase: grid line colour and label formatter of an axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    /**
     * Light grey here; the library's default grid colour is Color.GRAY.
     */
    protected int mGridColor = 0xFFDDDDDD;
    protected ValueFormatter mValueFormatter = new ValueFormatter();

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter != null ? formatter : new ValueFormatter();
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
