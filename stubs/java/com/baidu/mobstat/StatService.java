// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService): an analytics service; the
// stand-in keeps the settings and reports nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

    private static String sAppKey;
    private static String sChannel;
    private static boolean sAuthorized;
    private static boolean sDebug;

    private StatService() {
    }

    public static void init(Context context, String appKey, String channel) {
        sAppKey = appKey;
        sChannel = channel;
        if (sDebug) {
            Log.d("StatService", "init " + sAppKey + " / " + sChannel);
        }
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        sAuthorized = authorized;
    }

    public static void setDebugOn(boolean debug) {
        sDebug = debug;
    }
}
