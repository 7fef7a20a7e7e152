/*
 * Splits its height into equal rows, one per LETTERS entry, and uses that split for both drawing
 * and touch, so a y position maps to the letter drawn there. choose holds the highlighted row, or
 * −1 for none. Touches set it and report, lifting the finger clears it without a report, and every
 * change redraws.
 */
package com.example.infoxmed_android.weight.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z (and #) index strip. Touching or sliding over it reports the letter under the
 * finger, once per change of letter; the touched letter is highlighted while the finger is down.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * −1 means no letter is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (20 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        // Preferred height is 16 dp per letter, which is 432 dp for 27 letters; preferred width is
        // 20 dp.
        int height = resolveSize((int) (LETTERS.length * 16 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Row height comes from the actual height, so the letters spread out when the view is
        // given more room than it asked for.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#4B639F") : Color.parseColor("#666666"));
            paint.setFakeBoldText(i == choose);
            // Shifting by half of (descent + ascent) centres the glyph box on the middle of the
            // row.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Height 540 and y 100 give 100 / 540 × 27 = 5.0, so row 5 ("F"). The cast truncates
        // toward zero, so a touch slightly above the top still maps to 0 ("A"). Points further out
        // fall outside the bounds check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting clears the highlight but sends no report.
                choose = -1;
                invalidate();
                break;
            default:
                // Moves that stay on the same letter are skipped, so the listener hears each
                // letter once while the finger stays on it.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Always returns true, so the view keeps receiving every move of the gesture after the
        // down event.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
