/*
 * A single stateless instance from getIntents serves every caller. The method named Intent builds
 * the intent and starts it in one call.
 */
package com.example.infoxmed_android.utile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with the bundle's keys as its extras.
 */
public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();

    public static IntentUtils getIntents() {
        return INSTANCE;
    }

    public void Intent(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        // Null extras start the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        // startActivity from a context that is not an Activity, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; without it the call throws AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
