/*
 * Draws a small badge layout in place of a run of text. The constructor picks the layout from sign
 * and title. Sign "1" together with a retracted marker in the title gives the revoke-yes badge.
 * Sign "1" alone gives the sign badge, and the marker alone gives the revoke badge. The chosen
 * view is measured once; getSize reports its width plus a 4dp gap, and draw turns it into a bitmap
 * placed at the text position.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.utile.DensityUtil;

public class PdfSpan extends ReplacementSpan {

    private Context mContext;
    private View view;
    private int mWidth;
    private int measuredHeight;

    public PdfSpan(Context mContext, String sign, String title) {
        this.mContext = mContext;
        // The combined case is tested first, so a signed retracted title gets revoke_yes rather
        // than the plain sign badge. title must be non-null, since contains is called on it.
        if (((!title.isEmpty() && title.contains("已撤销出版物")) ||
                title.contains("Retracted Publication")) && !TextUtils.isEmpty(sign) && sign.equals("1")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pdf_revoke_yes, null);
        }else if (!TextUtils.isEmpty(sign) && sign.equals("1")){
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pdf_sign, null);
        }else if ((!title.isEmpty() && title.contains("已撤销出版物")) || (
                title.contains("Retracted Publication"))) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_pdf_revoke, null);
        }
        // UNSPECIFIED specs let the view take its natural size, with no parent limits.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        if (view != null) {
            view.measure(w, h);
            mWidth = view.getMeasuredWidth();
             measuredHeight = view.getMeasuredHeight();
        }
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a 60px badge at density 2 reserves 60 + 8 = 68px, leaving a gap after it.
        return mWidth + DensityUtil.dip2px(mContext, 4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setAntiAlias(true);
        // The ascent is negative, so the bitmap's top lands at the top of the glyphs above the
        // baseline, shifted down 3px.
        canvas.drawBitmap(QuestionSearchActivity.view2Bitmap(view), x, y + paint.ascent() + 3, paint);
    }
}
