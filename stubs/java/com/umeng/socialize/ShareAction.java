// Stand-in for the Umeng share SDK's ShareAction: a sharing service. There is no share SDK and no
// WeChat client here, so a share to a platform ends in onError (WeChat not installed); open()
// first lets the user pick a platform from the display list, and closing the picker is onCancel.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private SHARE_MEDIA[] mDisplayList = SHARE_MEDIA.values();
    private UMShareListener mListener;
    private Object mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mMedia = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Unlike the SDK, nothing is sent and onStart never comes: a listener gets only onError on the
     * main thread, whatever the platform and media.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(platform, new IllegalStateException("WeChat is not installed")));
        }
    }

    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDisplayList[i] == SHARE_MEDIA.WEIXIN ? "微信" : "朋友圈";
        }
        // The SDK shows its own share board, but here a plain AlertDialog lists the platforms.
        new AlertDialog.Builder(mActivity)
                .setItems(names, (dialog, which) -> {
                    mPlatform = mDisplayList[which];
                    share();
                })
                .setOnCancelListener(dialog -> {
                    if (mListener != null) {
                        mListener.onCancel(mDisplayList.length > 0 ? mDisplayList[0] : null);
                    }
                })
                .show();
    }
}
