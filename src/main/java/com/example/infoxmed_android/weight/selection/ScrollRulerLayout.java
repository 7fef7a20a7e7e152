/*
 * Keeps the ruler's position as one float, mOffset: the pixel distance of the centre line from the
 * first tick, clamped to the ruler's length. Dragging, flinging and snapping all change it through
 * moveTo, and onDraw derives every tick's x from it. A fast release hands the offset to an
 * OverScroller whose frames arrive through computeScroll. A slow release, or the end of a fling,
 * calls snap. mLastTick remembers the tick last under the centre line, so the per-tick callback
 * fires once per change.
 */
package com.example.infoxmed_android.weight.selection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

/**
 * Horizontal scrolling ruler that picks one of the "today's selection" categories. setScope gives
 * the ruler's first and last tick value and the gap between ticks (dp). Every tenth tick, counted
 * from the first, is a long tick carrying a category name; the names repeat in LABELS order along
 * the ruler, so it seems endless. When the ruler comes to rest it snaps to the nearest long tick
 * under the centre line and reports its name (onListener.OnListener); each tick that passes the
 * centre line while scrolling is reported by OnListenerChanger.
 */
public class ScrollRulerLayout extends View {
    private static final String[] LABELS = {"热门文献", "热门期刊", "最新发表", "精选指南", "资讯速递", "药品知识"};
    /**
     * The same constant sets which ticks are long in onDraw and the step used by snap, so changing
     * it moves both together.
     */
    private static final int LABEL_EVERY = 10;

    private int mMin = 0;
    private int mMax = 100;
    /**
     * Pixel distance between neighbouring ticks; 10 dp until setScope sets another gap.
     */
    private float mGap;
    /** Value under the centre line times mGap: the scroll offset of the ruler. */
    private float mOffset;
    /**
     * Starts at Integer.MIN_VALUE so the first moveTo always sees a new tick and reports it.
     */
    private int mLastTick = Integer.MIN_VALUE;

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mLastX;
    private final float mDensity;
    private onListener mListener;

    public ScrollRulerLayout(Context context) {
        this(context, null);
    }

    public ScrollRulerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mGap = 10 * mDensity;
        mScroller = new OverScroller(context);
        mTickPaint.setColor(Color.parseColor("#999999"));
        mTickPaint.setStrokeWidth(mDensity);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCenterPaint.setColor(Color.parseColor("#4B639F"));
        mCenterPaint.setStrokeWidth(2 * mDensity);
    }

    public void setScope(int min, int max, int gapDp) {
        mMin = min;
        mMax = max;
        mGap = gapDp * mDensity;
        // Puts the first tick (mMin) under the centre line. mLastTick is not reset, so the next
        // move may or may not report, depending on its old value.
        mOffset = 0;
        invalidate();
    }

    /** Puts the tick with this value under the centre line (no report). */
    public void setCurrentItem(String value) {
        // Text that is not an integer makes parseInt throw NumberFormatException. Values outside
        // the range are clamped: with min 0, max 100 and value "150", the tick becomes 100 and the
        // offset 100 × mGap.
        int tick = Integer.parseInt(value);
        tick = Math.max(mMin, Math.min(mMax, tick));
        mOffset = (tick - mMin) * mGap;
        // Recording the tick here keeps the next move within this same tick from firing
        // OnListenerChanger.
        mLastTick = tick;
        invalidate();
    }

    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    private int currentTick() {
        // Rounds to the nearest tick. With a 10 px gap, offset 25 gives 2.5, which rounds to 3, so
        // the result is mMin + 3.
        return mMin + Math.round(mOffset / mGap);
    }

    private static String labelOf(int index) {
        // Names wrap around. With six labels, long-tick index 7 gets LABELS[1].
        return LABELS[index % LABELS.length];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 70 dp of height unless the parent imposes a size; the width takes whatever the
        // parent offers.
        int height = resolveSize((int) (70 * mDensity), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        // Only ticks within half the width on either side of the centre are drawn. One extra tick
        // on each side keeps a partly visible edge tick from being dropped, and both ends are
        // clamped to the ruler's range.
        int first = Math.max(mMin, mMin + (int) ((mOffset - centerX) / mGap) - 1);
        int last = Math.min(mMax, mMin + (int) ((mOffset + centerX) / mGap) + 1);
        float shortTick = 10 * mDensity;
        float longTick = 20 * mDensity;
        for (int tick = first; tick <= last; tick++) {
            // The tick that lies mOffset / mGap steps after mMin lands exactly at centerX. For
            // example, offset 30 with gap 10 puts tick mMin + 3 on the centre line.
            float x = centerX + (tick - mMin) * mGap - mOffset;
            // Long ticks are counted from mMin, not from zero: with mMin 5, ticks 5, 15 and 25 are
            // long.
            boolean isLong = (tick - mMin) % LABEL_EVERY == 0;
            canvas.drawLine(x, 0, x, isLong ? longTick : shortTick, mTickPaint);
            if (isLong) {
                canvas.drawText(labelOf((tick - mMin) / LABEL_EVERY), x, longTick + 20 * mDensity, mTextPaint);
            }
        }
        // Drawn after the ticks so the centre line sits on top of them.
        canvas.drawLine(centerX, 0, centerX, longTick + 4 * mDensity, mCenterPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            // One tracker serves the whole gesture; it is recycled and cleared on up or cancel.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling, so the ruler follows the finger at once.
                mScroller.forceFinished(true);
                mLastX = event.getX();
                // Keeps the parent from taking over the gesture once horizontal movement starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left lowers x, which raises the offset, so the ticks follow the
                // finger.
                moveTo(mOffset + mLastX - event.getX());
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The argument 1000 makes the velocity come out in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                // Releases faster than 500 px/s fling; slower ones snap straight away.
                if (Math.abs(velocity) > 500) {
                    // The velocity is negated because the offset grows opposite to the finger's
                    // direction. The bounds 0 and the ruler's length stop the fling at either end,
                    // and computeScroll reads each position back.
                    mScroller.fling((int) mOffset, 0, -velocity, 0, 0, (int) ((mMax - mMin) * mGap), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float offset) {
        // Clamps the offset to [0, (mMax − mMin) × mGap]. With min 0, max 100 and a 10 px gap,
        // that range is 0 to 1000.
        mOffset = Math.max(0, Math.min((mMax - mMin) * mGap, offset));
        int tick = currentTick();
        // Reports only on a change of tick. Moving within one tick fires nothing, and jumping
        // several ticks in a single event fires only once.
        if (tick != mLastTick) {
            mLastTick = tick;
            if (mListener != null) {
                mListener.OnListenerChanger();
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Runs on each frame. computeScrollOffset still returns true on the call where the fling
        // ends, so that last frame reaches snap.
        if (mScroller.computeScrollOffset()) {
            moveTo(mScroller.getCurrX());
            if (mScroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /** Moves to the nearest long tick and reports its name. */
    private void snap() {
        // The snap step is one long tick apart (mGap × 10). With a 10 px gap, offset 160 gives
        // 1.6, which rounds to index 2, so the offset becomes 200.
        int index = Math.round(mOffset / (mGap * LABEL_EVERY));
        // Index of the last long tick not past mMax. With min 0 and max 95, maxIndex is 9 (tick
        // 90), so snapping never runs off the end.
        int maxIndex = (mMax - mMin) / LABEL_EVERY;
        index = Math.max(0, Math.min(maxIndex, index));
        // moveTo may fire OnListenerChanger here, before OnListener, when snapping crosses a tick.
        moveTo(index * LABEL_EVERY * mGap);
        if (mListener != null) {
            // Fires on every snap, even when the name is the same as last time.
            mListener.OnListener(labelOf(index));
        }
    }

    public interface onListener {
        void OnListener(String text);

        void OnListenerChanger();
    }
}
