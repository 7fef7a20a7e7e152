/*
 * Runs once per service creation and reports this device to the server through
 * DotUtile.upsertDevice. The report holds the stored user id (or "0"), a device UUID, the model,
 * the app version name and the OS version. For a logged-in user whose stored "time" value exceeds
 * 10, it also calls DotUtile.UsedTime. It then always resets "time" to 0. The other lifecycle
 * methods keep the Service defaults.
 */
package com.example.infoxmed_android.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.SharedPreferencesUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;

public class UpdateService extends Service {

    public static String[] mPermissions = {Manifest.permission.READ_PHONE_STATE};
    private String userId;
    private String deviceId;
    private String deviceName;
    private String version;
    private String systemVersion;

    public UpdateService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // A missing or empty stored user id is reported as "0".
        if (SpzUtils.getString("userId") != null && !SpzUtils.getString("userId").isEmpty()) {
            userId = SpzUtils.getString("userId");
        } else {
            userId = "0";
        }
        deviceId = SystemUtil.getUUID(this);
        deviceName = SystemUtil.getSystemModel();
        version = SystemUtil.getVersionName(this);
        systemVersion = SystemUtil.getSystemVersion();
        DotUtile.upsertDevice(userId, deviceId, deviceName, version, systemVersion);
        if (SpzUtils.getString("userId") != null && !SpzUtils.getString("userId").isEmpty()) {
            // Usage time is sent only for a logged-in user and only above 10: a stored 10 is not
            // reported, 11 is.
            if (SharedPreferencesUtils.getLong("time", 0L)>10){
                DotUtile.UsedTime();
            }
        }
        // Runs on every creation, logged in or not, so a value of 10 or less, or one stored
        // without a user id, is discarded.
        SharedPreferencesUtils.putLong("time",0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
