/*
 * Draws expanding, fading rings from a list of start times. start runs mCreateCircle, which adds a
 * timestamp through newCircle and reposts itself every mDuration/3 while mIsRunning holds. onDraw
 * turns each timestamp's elapsed fraction into a radius and an alpha, drops the rings past
 * mDuration, and keeps redrawing about every 16 ms while any remain. stop and detaching only halt
 * the creation loop.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple ("水波纹") animation: after start(), a new circle appears at the centre every
 * duration/3 ms and grows to the edge of the view over duration ms, fading out as it grows.
 * stop() lets the circles already drawn finish.
 */
public class WaveView extends View {
    private long mDuration = 2000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Creation times in ms, oldest first; each entry is one ring.
     */
    private final List<Long> mCircleStarts = new ArrayList<>();
    private boolean mIsRunning;
    /**
     * Keeps two rings at least mDuration/3 apart, for example when start is called again soon
     * after stop.
     */
    private long mLastCreateTime;

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                // With the default 2000 ms this posts a new ring every 666 ms, so about three are
                // visible at once.
                postDelayed(this, mDuration / 3);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
        // A null interpolator falls back to linear, so onDraw always has one.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs the first cycle at once, so the first ring appears immediately rather than
            // after a delay.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // With the default 2000 ms, a call 400 ms after the previous ring is ignored, because 400
        // < 666.
        if (now - mLastCreateTime < mDuration / 3) {
            return;
        }
        mCircleStarts.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rings grow to half the shorter side, so they touch the nearer pair of edges.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The colour's own alpha is the starting opacity. Each ring scales it, and it is restored
        // after the loop so the alpha from setColor is not lost.
        int baseAlpha = mPaint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mCircleStarts.iterator();
        while (iterator.hasNext()) {
            long start = iterator.next();
            // Example: 500 ms into a 2000 ms ring, the fraction is 0.25. With linear interpolation
            // the radius is a quarter of maxRadius and the alpha is 75% of the base.
            float fraction = (float) (now - start) / mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        mPaint.setAlpha(baseAlpha);
        // The frame loop stops once the last ring has expired; invalidate in newCircle starts it
        // again.
        if (!mCircleStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
