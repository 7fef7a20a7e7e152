/*
 * One broadcast carries the count, the app's package and the launch activity's class name.
 * Launchers that listen for this action redraw the icon badge, and the broadcast has no effect
 * elsewhere.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count on the launcher icon, through the launchers' badge broadcast.
 */
public class BadgeUtil {
    public static void setCount(int count, Context context) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // A negative count is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", "com.example.infoxmed_android.SplashActivity");
        context.sendBroadcast(intent);
    }
}
