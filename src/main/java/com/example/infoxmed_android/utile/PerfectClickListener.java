/*
 * Each listener object keeps its own lastClickTime, so one listener's taps do not block another's,
 * unlike the static ButtonUtils and NoDoubleClick.
 */
package com.example.infoxmed_android.utile;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through at most one tap a second; onNoDoubleClick gets the taps let
 * through.
 */
public abstract class PerfectClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped taps do not move lastClickTime, so the one-second window runs from the last tap
        // let through.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View view);
}
