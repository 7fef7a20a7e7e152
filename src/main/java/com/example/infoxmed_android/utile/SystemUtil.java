/*
 * Answers questions about sign-in state from the SpzUtils user file and about the package and
 * device from the PackageManager and Build, and keeps a generated installation id in the "device"
 * preference file. isNewUpdate compares the installed version code with the one SpInfoUtil holds,
 * and isJumpPerfectin opens the profile screen when isPerfectin reports an unfinished profile.
 */
package com.example.infoxmed_android.utile;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.example.infoxmed_android.activity.my.PerfectInformationActivity;

import java.util.UUID;

/**
 * Facts about the device, the installed version and the signed-in user.
 */
public class SystemUtil {

    public static boolean isLogin() {
        // Only a non-empty stored token is checked; no other profile field is consulted.
        return !SpzUtils.getString("token").isEmpty();
    }

    /** True while a signed-in user has not chosen an identity yet (the server's identityType 0): the profile must be completed. */
    public static boolean isPerfectin() {
        return isLogin() && "0".equals(SpzUtils.getString("identityType"));
    }

    /** Opens the profile completion screen when the profile is incomplete. */
    public static void isJumpPerfectin(Context context) {
        if (isPerfectin()) {
            Intent intent = new Intent(context, PerfectInformationActivity.class);
            // A non-Activity context such as the application has no task to start into, so it
            // needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** A stable id of this installation. */
    public static String getUUID(Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = sp.getString("uuid", "");
        // The first call generates a random UUID and saves it; later calls return the saved one
        // until the app's data is cleared.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("uuid", id).apply();
        }
        return id;
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            // A missing telephony service, a null or empty id, or a SecurityException when the
            // permission is absent all fall back to getUUID, so the result is never null.
            return imei == null || imei.isEmpty() ? getUUID(context) : imei;
        } catch (SecurityException e) {
            return getUUID(context);
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the start-up reply named a newer version code than this installation's. */
    @SuppressWarnings("deprecation")
    public static boolean isNewUpdate(Context context) {
        PackageInfo info = packageInfo(context);
        int installed = info == null ? 0 : info.versionCode;
        // The default 0 is never greater than a real version code, so nothing is reported until a
        // code has been stored: stored 120 against installed 118 gives true.
        return SpInfoUtil.getInt("versioncode", 0) > installed;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) com.example.infoxmed_android.App.getContextObject().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) {
                    return p.processName;
                }
            }
        }
        // When no running process has this pid, the package name is returned, which is also the
        // default name of the app's main process.
        return com.example.infoxmed_android.App.getContextObject().getPackageName();
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            // Returns true at the first missing permission; an empty list gives false.
            if (!PermissionUtils.checkPermission(context, p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        // Without the http.agent property the fallback reads, for example, "Android 13".
        return agent == null ? "Android " + Build.VERSION.RELEASE : agent;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
