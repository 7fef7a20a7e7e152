/*
 * One static time serves the whole app, so after any accepted tap, a tap on any view within the
 * window is refused.
 */
package com.example.infoxmed_android.utile;

import android.os.SystemClock;

/**
 * check(ms) (1000 ms by default) is true when a tap comes within ms of the last accepted tap: the caller ignores it.
 * A clock that reads less than the last tap (a fresh start of the clock) never counts as a double tap.
 */
public class NoDoubleClick {
    private static long last;

    public static boolean check() {
        return check(1000);
    }

    public static boolean check(long ms) {
        long now = SystemClock.elapsedRealtime();
        // last of 0 lets the very first tap through. Refused taps do not move last, so with ms
        // 1000, taps at t, t+600 and t+1100 give false, true, false.
        if (last != 0 && now >= last && now - last < ms) {
            return true;
        }
        last = now;
        return false;
    }
}
