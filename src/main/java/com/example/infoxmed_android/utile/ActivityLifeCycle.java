/*
 * Feeds ActivityCollectorUtil on create and destroy, and measures foreground time with a counter
 * of started activities.
 */
package com.example.infoxmed_android.utile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Keeps the list of live activities and adds the time the app spends in front (seconds) to the
 * usage time "time" that UpdateService reports.
 */
public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities started and not yet stopped; the app counts as in front while this is
     * above 0.
     */
    private int started;
    private long frontSince;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityCollectorUtil.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first start marks the beginning, so moving between screens does not restart the
        // clock.
        if (started++ == 0) {
            frontSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps a stop without a matching start from pushing the count below 0. For
        // example, being in front from 10000 ms to 75500 ms adds 65 seconds, with the part-second
        // dropped.
        if (started > 0 && --started == 0) {
            long seconds = (SystemClock.elapsedRealtime() - frontSince) / 1000;
            // Adds to the stored total rather than replacing it.
            SharedPreferencesUtils.putLong("time", SharedPreferencesUtils.getLong("time", 0) + seconds);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityCollectorUtil.removeActivity(activity);
    }
}
