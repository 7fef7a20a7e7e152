// Stand-in for Geetest captcha v4 (com.geetest.captcha.GTCaptcha4Client): a verification
// service. There is no captcha server here: verifyWithCaptcha shows no challenge and reports
// success with a locally made result (captcha_id, captcha_output, gen_time, lot_number,
// pass_token), which the app sends on to its backend for the second check. The last listeners
// set are the ones told.
package com.geetest.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GTCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean success, String result);
    }

    public interface OnFailureListener {
        void onFailure(String error);
    }

    private String mCaptchaId;
    private OnSuccessListener mOnSuccess;
    private OnFailureListener mOnFailure;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private GTCaptcha4Client() {
    }

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    /**
     * The config is ignored here; in the library it sets the challenge's language, timeout and
     * debug mode.
     */
    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        mCaptchaId = captchaId;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        mOnSuccess = listener;
        return this;
    }

    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        mOnFailure = listener;
        return this;
    }

    public GTCaptcha4Client verifyWithCaptcha() {
        final OnSuccessListener onSuccess = mOnSuccess;
        final OnFailureListener onFailure = mOnFailure;
        mMain.post(() -> {
            try {
                JSONObject result = new JSONObject();
                result.put("captcha_id", mCaptchaId);
                result.put("captcha_output", UUID.randomUUID().toString().replace("-", ""));
                result.put("gen_time", String.valueOf(System.currentTimeMillis() / 1000));
                result.put("lot_number", UUID.randomUUID().toString().replace("-", ""));
                result.put("pass_token", UUID.randomUUID().toString().replace("-", ""));
                if (onSuccess != null) {
                    onSuccess.onSuccess(true, result.toString());
                }
            } catch (JSONException e) {
                if (onFailure != null) {
                    onFailure.onFailure(e.toString());
                }
            }
        });
        return this;
    }

    public void destroy() {
        mMain.removeCallbacksAndMessages(null);
        mOnSuccess = null;
        mOnFailure = null;
    }
}
