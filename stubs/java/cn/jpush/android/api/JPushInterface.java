// Stand-in for JPush (cn.jpush.android.api.JPushInterface): a push service. There is no push
// server here: the stand-in keeps the alias and tags it is given, reports them as set, and
// delivers no notifications.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {

    private static boolean sDebug;
    private static String sAlias;
    private static Set<String> sTags;
    private static int sBadgeNumber;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        sAlias = alias;
        sTags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static void setBadgeNumber(Context context, int number) {
        sBadgeNumber = number;
    }
}
