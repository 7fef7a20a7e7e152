/*
 * Clears the double-tap guards before each test. It writes zero into the private static last-tap
 * fields of NoDoubleClick and ButtonUtils through reflection, so a test's first tap is never
 * judged a repeat of an earlier test's tap.
 */
package com.example.infoxmed_android;

import com.example.infoxmed_android.utile.ButtonUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;

import java.lang.reflect.Field;

/**
 * The app's double-tap guards keep the last tap's time in statics, which outlive a Robolectric test
 * (each test starts the clock again): a test clears them first, as a new process would have them.
 */
public final class TapGuards {
    private TapGuards() {
    }

    public static void reset() {
        try {
            // A renamed or removed field throws NoSuchFieldException, which becomes an
            // AssertionError, so the test fails at once.
            for (Field f : new Field[]{NoDoubleClick.class.getDeclaredField("last"),
                    ButtonUtils.class.getDeclaredField("lastClickTime")}) {
                f.setAccessible(true);
                f.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
