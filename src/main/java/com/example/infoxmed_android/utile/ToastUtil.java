/*
 * All three public methods route to the same short Toast, so success, error and plain messages
 * look alike.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages: a success toast, an error toast and a plain one.
 */
public class ToastUtil {
    public static void showImageToas(Context context, String msg) {
        show(context, msg);
    }

    public static void showTextErrorToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showTextToast(Context context, String msg) {
        show(context, msg);
    }

    private static void show(Context context, String msg) {
        if (context != null && msg != null) {
            // A null context or message is ignored; the application context keeps the toast from
            // holding on to an Activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
