/*
 * Keeps an icon placed inline in text vertically centred on the glyphs, with a 4dp gap after it.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Image span drawn centred on the text line instead of sitting on the baseline, with a small gap
 * after it. The drawable must have its bounds set.
 */
public class CenterAlignImageSpan extends ImageSpan {
    private final int marginEnd;

    public CenterAlignImageSpan(Drawable drawable, Context context) {
        super(drawable);
        // Converts 4dp to pixels, rounding to the nearest whole pixel.
        marginEnd = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the drawable's right bound plus the gap. The font metrics are left untouched,
        // so the line height does not change.
        return getDrawable().getBounds().right + marginEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Middle of the text glyphs on this baseline, less half the image height.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
