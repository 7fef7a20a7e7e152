/*
 * Builds the alert dialog from a layout with an image and a close view, wiring three paths that
 * share the sure flag: an image tap, a close tap and any dismissal.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

/**
 * The server's alert (set up by the splash screen): its image, with a close button. Tapping the
 * image opens the alert's target (SpInfoUtil "class", a route or link for JumpUtil) and reports
 * sure(); closing it any other way reports dismiss().
 */
public class SpecialDialog extends BaseDialog {

    private DialogClickListener dialogClickListener;
    /**
     * Set on an image tap and never reset, so the dismiss listener can tell a tap from any other
     * way of closing.
     */
    private boolean sure;

    public SpecialDialog(Context context, String img) {
        super(context);
        ImageView image = mDialog.findViewById(R.id.iv_id);
        ImageView cancel = mDialog.findViewById(R.id.cancel);
        GlideUtils.loadImage(context, img, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sure = true;
                // The alert's stored "id" is logged before navigation; when the splash screen
                // saved nothing, both lookups give "".
                DotUtile.addUserUA(mContext, "[APP]全局弹窗", SpInfoUtil.getString("id"));
                JumpUtil.mNewJump(mContext, SpInfoUtil.getString("class"));
                if (dialogClickListener != null) {
                    dialogClickListener.sure();
                }
                // sure is already true here, so when this close reaches the dismiss listener it
                // skips the dismiss() report.
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!sure && dialogClickListener != null) {
                    dialogClickListener.dismiss();
                }
            }
        });
    }

    /**
     * The listener is read at click and dismiss time, so setting it after construction but before
     * the user acts is enough.
     */
    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_layout;
    }

    public interface DialogClickListener {
        void sure();

        void dismiss();
    }
}
