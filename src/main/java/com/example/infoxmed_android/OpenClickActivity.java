/*
 * Handles a tap on a push notification. It reads the title, alert and extra strings from the
 * intent extras. If an extra is present, it is parsed as JSON and its GOTO value goes to JumpUtil;
 * otherwise SplashActivity is started.
 */
package com.example.infoxmed_android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    private static final String TAG = "OpenClickActivity";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_EXTRAS = "n_extras";
    private final static String KEY_WHICH_PUSH_SDK = "rom_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenClick();
    }

    private void handleOpenClick() {
        String title = null;
        String alert = null;
        String extra = null;

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                alert = bundle.getString("cn.jpush.android.ALERT");
                extra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
            }

            Log.e(TAG, "handleOpenClick: Title : " + title + "  Content : " + alert +
                    "extra : " + extra);
            // With no extra, the normal launch path runs. An extra without a GOTO key passes an
            // empty string, because optString returns one.
            if (null != extra) {
                try {
                    JSONObject extraJson = new JSONObject(extra);
                    JumpUtil.mNewJump(this, extraJson.optString("GOTO"));
                } catch (JSONException e) {
                    Log.w(TAG, "parse notification error");
                }
            } else {
                IntentUtils.getIntents().Intent(this, SplashActivity.class, null);
            }
        }
        // Runs even when getIntent() is null, so this activity finishes on every path and never
        // stays on screen.
        finish();
    }


}
