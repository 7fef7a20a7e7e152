/*
 * Static registry of live activities, used to check for a screen or to close all of them.
 */
package com.example.infoxmed_android.utile;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, kept by ActivityLifeCycle.
 */
public class ActivityCollectorUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isActivityExists(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches the exact class only, so a subclass does not count, and an activity already
            // finishing counts as gone.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static void finishAllActivity() {
        // Iterates over a copy so that removals made while activities finish cannot disturb the
        // loop; the list is then emptied at once.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
