/*
 * Wraps an Android Dialog whose theme and layout come from getters read in the constructor. The
 * placement and behaviour getters are read again on every show(). Subclasses find their views in
 * mDialog once construction is done, then call show and dismiss.
 */
package com.example.infoxmed_android.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.example.infoxmed_android.R;

/**
 * The base of the app's dialogs: mDialog holds the layout of getLayoutId() as soon as the
 * constructor returns; gravity, side margins, top margin, animation and touch-outside cancelling
 * are applied when it is shown.
 */
public abstract class BaseDialog {
    protected Dialog mDialog;
    protected Context mContext;

    /**
     * getStyle and getLayoutId run here, before a subclass's own fields are set, so their
     * overrides must not depend on those fields.
     */
    public BaseDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, getStyle());
        mDialog.setContentView(getLayoutId());
    }

    public abstract int getLayoutId();

    public int getGravity() {
        return Gravity.CENTER;
    }

    public boolean isTouchCancle() {
        return true;
    }

    /** The space left free at each side, in pixels. */
    public int getMarginLeftRight() {
        return 0;
    }

    public int getMarginTop() {
        return 0;
    }

    public int getStyle() {
        return R.style.DialogStyle;
    }

    /** A window animation style, 0 for none. */
    public int getAnimations() {
        return 0;
    }

    public void show() {
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(getGravity());
            WindowManager.LayoutParams params = window.getAttributes();
            int width = mDialog.getContext().getResources().getDisplayMetrics().widthPixels;
            // The width is the screen width less both margins: 1080 px with a 60 px margin gives
            // 960 px, and margin 0 spans the whole screen.
            params.width = width - 2 * getMarginLeftRight();
            // y is measured from the edge the gravity picks, so with the default CENTER it moves
            // the dialog away from the middle.
            params.y = getMarginTop();
            window.setAttributes(params);
            if (getAnimations() != 0) {
                window.setWindowAnimations(getAnimations());
            }
        }
        // Set on each show, so an override that returns a new value takes effect at the next show.
        mDialog.setCanceledOnTouchOutside(isTouchCancle());
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
