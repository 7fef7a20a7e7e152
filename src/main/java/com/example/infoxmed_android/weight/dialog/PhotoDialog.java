/*
 * Offers a dialog at the bottom of the window for choosing between picking a photo and using the
 * camera, reporting the choice through DialogClickListener. Taps on the three option views go
 * through onClick, while cancelling by other means goes through the dialog's cancel listener. Both
 * closing paths report onCancelListener(false), so the caller learns when the user leaves without
 * choosing.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class PhotoDialog extends BaseDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    public DialogClickListener dialogClickListener;

    private boolean isClickDialog = true;

    public PhotoDialog(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    private void initView() {
        TextView photo = mDialog.findViewById(R.id.iv_photo);
        TextView camera = mDialog.findViewById(R.id.iv_camera);
        TextView dismiss = mDialog.findViewById(R.id.iv_dismiss);

        photo.setOnClickListener(this);
        camera.setOnClickListener(this);
        dismiss.setOnClickListener(this);

        // Fires on cancel, such as a back press, and not on dismiss(), so the explicit dismiss
        // calls in onClick do not trigger it a second time.
        mDialog.setOnCancelListener(dialogInterface -> {
            if (null!=dialogClickListener) {
                dialogClickListener.onCancelListener(false);
            }
        });
    }




    /*点击事件
     * */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // Photo and camera close the dialog only when a listener is set; otherwise the tap
                // does nothing.
                if (null!=dialogClickListener) {
                    dialogClickListener.photo();
                    mDialog.dismiss();
                }
                break;
            case R.id.iv_camera:
                if (null!=dialogClickListener) {
                    dialogClickListener.camera();
                    mDialog.dismiss();
                }
                break;
            case R.id.iv_dismiss:
                // Unlike the two choices, this button always dismisses, reporting false first if a
                // listener exists.
                if (null!=dialogClickListener) {
                    dialogClickListener.onCancelListener(false);
                }
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo;
    }

    public interface DialogClickListener {
        void photo();

        void camera();

        void onCancelListener(boolean b);

    }
}
