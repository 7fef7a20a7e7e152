/*
 * Measures each gesture from the down event. It records the finger's raw screen position and the
 * view's x and y there, then places the view at that start plus the finger's total travel, not by
 * per-event steps. dragging decides at release whether the gesture was a click or a drag.
 * Positions change through setX and setY, which set translation, so layout params stay unchanged.
 */
package com.example.infoxmed_android.weight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Floating button the user can drag anywhere inside its parent. A touch that moves less than the
 * touch slop is a click; a drag is not. When let go, it moves to the nearer side edge.
 */
public class DragFloatActionButton extends AppCompatImageView {
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // and view-relative coordinates would shift with it.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 24 px, moving 15 right and 20 down gives hypot 25 > 24, so the
                // drag starts. Once started, it stays a drag until release.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    // Keeps the view inside the parent: x stays within [0, parent width − view
                    // width], and y likewise.
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (dragging) {
                    if (parent != null) {
                        // Compares the view's centre with the parent's middle. With parent 1080
                        // and width 100, x 300 (centre 350 < 540) slides to 0, and x 700 slides to
                        // 980.
                        float target = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
                        // Only x is animated; y stays where the button was dropped.
                        animate().x(target).setDuration(200).start();
                    }
                } else {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel neither clicks nor slides to an edge; the view stays where it was last
                // moved.
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static float clamp(float value, float min, float max) {
        // The inner max handles a parent smaller than the view. Parent 80 and view 100 give max
        // −20, so the range collapses and the result is 0.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }
}
