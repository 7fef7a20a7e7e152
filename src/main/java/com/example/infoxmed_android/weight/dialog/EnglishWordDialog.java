/*
 * Centered image dialog that can be left only through its buttons: the constructor makes it
 * non-cancelable and isTouchCancle returns false. initView loads a remote image into the main view
 * through GlideUtils. Tapping the image records a usage event and calls sure; tapping the close
 * icon calls the listener's dismiss. Neither handler closes the dialog itself, so the listener has
 * to do that.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;

public class EnglishWordDialog extends BaseDialog {
    private Context context;
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void sure();

        void dismiss();
    }


    public EnglishWordDialog(Context context) {
        super(context);
        this.context = context;
        // Blocks closing with the back key. Together with isTouchCancle returning false, only
        // listener code can close the dialog.
        mDialog.setCancelable(false);
        initView();

    }

    private void initView() {
        ImageView iv_id = (ImageView) mDialog.findViewById(R.id.iv_id);
        ImageView cancel = (ImageView) mDialog.findViewById(R.id.cancel);
        GlideUtils.loadImage(context, "http://img.sample-host.example/7b7c79524db82719beba9740ca2017fa.png", iv_id, R.color.color_00000000);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the close icon does nothing.
                if (dialogClickListener != null) {
                    dialogClickListener.dismiss();
                }
            }
        });
        iv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogClickListener != null) {
                    // The usage event is recorded only when a listener is set, immediately before
                    // sure is called.
                    DotUtile.addUserUA(context, "生日-弹框");
                    dialogClickListener.sure();
                }
            }
        });
    }


    /**
     * 全局位置
     */
    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * 是否能点击取消
     */
    @Override
    public boolean isTouchCancle() {
        return false;
    }

    /**
     * lauout布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.englishwordlayout;
    }


}
