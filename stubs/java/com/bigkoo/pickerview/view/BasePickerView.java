// Stand-in for Android-PickerView (com.bigkoo.pickerview): the dialog both pickers share, a
// cancel / submit bar above a row of NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context mContext;
    protected final Dialog mDialog;
    protected final LinearLayout mWheels;
    private final TextView mCancel;
    private final TextView mSubmit;
    protected int mTextColorCenter = Color.BLACK;

    protected BasePickerView(Context context, boolean centred) {
        mContext = context;
        // Both the centred and the bottom layout are shown as a Dialog here; the library shows the
        // non-dialog picker as a view added to the activity's decor view.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(context);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        mCancel = new TextView(context);
        // The library takes its default button labels from its own string resources; here the
        // defaults are these fixed English words.
        mCancel.setText("Cancel");
        mCancel.setPadding(pad, pad, pad, pad);
        mCancel.setOnClickListener(v -> dismiss());
        bar.addView(mCancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START));
        mSubmit = new TextView(context);
        mSubmit.setText("Submit");
        mSubmit.setPadding(pad, pad, pad, pad);
        mSubmit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        bar.addView(mSubmit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        root.addView(bar);
        mWheels = new LinearLayout(context);
        mWheels.setGravity(Gravity.CENTER);
        root.addView(mWheels);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setLayout(centred ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(centred ? Gravity.CENTER : Gravity.BOTTOM);
        }
    }

    public void applyBar(String cancelText, int cancelColor, String submitText, int submitColor, boolean outSideCancelable) {
        if (cancelText != null) {
            mCancel.setText(cancelText);
        }
        if (submitText != null) {
            mSubmit.setText(submitText);
        }
        mCancel.setTextColor(cancelColor);
        mSubmit.setTextColor(submitColor);
        mDialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(mTextColorCenter);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected abstract void onSubmit(View v);

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
