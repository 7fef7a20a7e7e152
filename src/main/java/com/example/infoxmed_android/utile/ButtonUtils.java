/*
 * The state is static and shared by every button. Only the last accepted button id and its time
 * are kept, so a tap on a different button always passes and moves the window to that button.
 */
package com.example.infoxmed_android.utile;

import android.os.SystemClock;

/**
 * Guards a button against a double tap: isFastDoubleClick(id) is true when the same button was
 * accepted less than a second ago, and the caller then ignores the tap.
 */
public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    public static boolean isFastDoubleClick(int buttonId) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime > 0 lets the first tap through. now >= lastClickTime treats a reading
        // earlier than the stored one as a fresh tap. Refused taps leave the stored time alone: id
        // 5 accepted at t and tapped again at t+800 ms gives true.
        if (lastButtonId == buttonId && lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < DIFF) {
            return true;
        }
        lastButtonId = buttonId;
        lastClickTime = now;
        return false;
    }
}
