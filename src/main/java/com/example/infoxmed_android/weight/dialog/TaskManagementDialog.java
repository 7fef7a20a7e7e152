/*
 * Shows a centered image with a close button; tapping the image runs the registered callback and
 * then closes the dialog.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class TaskManagementDialog extends BaseDialog {
    private Context context;
    public OnListener mOnListener;

    public TaskManagementDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        ImageView mIvId = mDialog.findViewById(R.id.iv_id);
        ImageView mCancel = mDialog.findViewById(R.id.cancel);
        mIvId.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_task_management));
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mIvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnListener != null) {
                    // With no listener set, a tap on the image does nothing, not even dismissing;
                    // the close button dismisses in either case.
                    mOnListener.onChecked();
                    dismiss();
                }
            }
        });
    }


    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_layout;
    }


    public interface OnListener {
        void onChecked();
    }

    /**
     * Despite its name this is the setter for mOnListener; the click handler reads the field at
     * click time, so it can be set after construction.
     */
    public void mOnListener(OnListener onListener) {
        this.mOnListener = onListener;
    }
}
