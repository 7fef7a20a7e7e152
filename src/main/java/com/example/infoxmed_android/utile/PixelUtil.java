/*
 * Converts dp to whole pixels: dp times the screen's density, plus 0.5 so the cast rounds to
 * nearest.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;

public class PixelUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
