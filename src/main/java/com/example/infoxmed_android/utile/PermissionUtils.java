/*
 * Checks compare against the granted state through ContextCompat. The callback form then sorts the
 * missing permissions by whether the system would show a rationale. Asking is left to
 * requestMorePermissions, whose answer arrives asynchronously in the activity's
 * onRequestPermissionsResult with the same requestCode. toAppSetting opens the app's settings page
 * for permissions the dialog will no longer ask about.
 */
package com.example.infoxmed_android.utile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    /**
     * Exactly one of these methods is called per check, synchronously on the calling thread; the
     * two refusal methods receive only the permissions still missing.
     */
    public interface PermissionCheckCallBack {
        void onHasPermission();

        void onUserHasAlreadyTurnedDown(String... permission);

        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions not granted yet. */
    public static List<String> checkMorePermissions(Context context, String[] permissions) {
        // Input order is kept, and an empty array gives an empty list.
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!checkPermission(context, p)) {
                missing.add(p);
            }
        }
        return missing;
    }

    public static void checkPermission(Activity activity, String permission, PermissionCheckCallBack callBack) {
        checkMorePermissions(activity, new String[]{permission}, callBack);
    }

    /**
     * All granted: onHasPermission. Otherwise, a permission the user turned down before gives
     * onUserHasAlreadyTurnedDown; one never asked or turned down for good gives
     * onUserHasAlreadyTurnedDownAndDontAsk, and the caller asks (or sends the user to the settings).
     */
    public static void checkMorePermissions(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        // With two arguments this resolves to the Context overload that returns the list, not to
        // this method.
        List<String> missing = checkMorePermissions(activity, permissions);
        if (missing.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] left = missing.toArray(new String[0]);
        boolean rationale = false;
        // The results are OR-ed, so one missing permission with a rationale sends all of them to
        // onUserHasAlreadyTurnedDown. shouldShowRequestPermissionRationale is false both for a
        // permission never asked and for one refused with "don't ask again", which is why the else
        // branch covers both cases.
        for (String p : left) {
            rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        }
        if (rationale) {
            callBack.onUserHasAlreadyTurnedDown(left);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(left);
        }
    }

    public static void requestMorePermissions(Activity activity, String[] permissions, int requestCode) {
        // Returns at once; the grant or refusal comes later through the activity callback.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Opens the app's page in the system settings. */
    public static void toAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action needs the app's own package: URI, or it cannot show the page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
