/*
 * Handles a one-shot request that brings the alert activity to the front and then ends at once.
 */
package com.example.infoxmed_android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.infoxmed_android.activity.home.ActDialog;

/**
 * Shows the server's alert (its image is SpInfoUtil "img", stored by the splash screen) over
 * whatever screen is open: it starts ActDialog, which hosts the alert dialog, and stops itself.
 */
public class ActivityService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent dialog = new Intent(this, ActDialog.class);
        // Needed because a service is not an activity and cannot start one inside an existing
        // task.
        dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(dialog);
        // Stops only if no newer start request has arrived; START_NOT_STICKY keeps the system from
        // restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only through start requests.
        return null;
    }
}
