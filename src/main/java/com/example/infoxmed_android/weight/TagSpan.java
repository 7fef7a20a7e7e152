/*
 * Draws a text span as a rounded coloured badge. getSize and draw compute the width the same way,
 * from a copy of the line's paint scaled by textSize. As a result, the space reserved on the line
 * matches what is painted, except for the 5dp gap, which getSize reserves but draw leaves empty.
 * The colour and the density are read once from the Context at construction.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.example.infoxmed_android.R;

/**
 * Replaces the spanned characters with a small rounded tag: the name in white on the accent
 * colour, a little smaller than the text, centred on the line, with a gap after it. Used for the
 * question type in front of a question.
 */
public class TagSpan extends ReplacementSpan {
    private final String name;
    private final int bgColor;
    private final float density;

    public TagSpan(Context context, String name) {
        this.name = name;
        this.bgColor = context.getColor(R.color.color_4B639F);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * The label is 80% of the surrounding text size, so 20px text gives a 16px label.
     */
    private float textSize(Paint paint) {
        return paint.getTextSize() * 0.8f;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // This is a copy, so the caller's paint, which the rest of the line shares, keeps its size
        // and colour.
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize(paint));
        // padding of 4dp on each side plus a 5dp gap before the following text
        return (int) (tagPaint.measureText(name) + 8 * density + 5 * density);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setAntiAlias(true);
        tagPaint.setTextSize(textSize(paint));
        float width = tagPaint.measureText(name) + 8 * density;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The badge runs from the host font's ascent to its descent around baseline y, so it is as
        // tall as the line's glyphs rather than the smaller label's.
        float rectTop = y + fm.ascent;
        float rectBottom = y + fm.descent;
        tagPaint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, rectTop, x + width, rectBottom), 3 * density, 3 * density, tagPaint);
        tagPaint.setColor(0xFFFFFFFF);
        Paint.FontMetrics tfm = tagPaint.getFontMetrics();
        // This centres the smaller label vertically: take the rect's midpoint and subtract half of
        // (ascent + descent). For a rect from 0 to 40 with tfm ascent -12 and descent 4, that is
        // 20 - (-4) = 24.
        float baseline = (rectTop + rectBottom) / 2 - (tfm.ascent + tfm.descent) / 2;
        // The 4dp left inset is half of the 8dp padding included in width.
        canvas.drawText(name, x + 4 * density, baseline, tagPaint);
    }
}
