/*
 * Builds an update prompt on a plain platform Dialog, showing release notes with an update button
 * and an optional cancel button. The constructor only stores settings; builder() inflates the
 * layout, wires both buttons to the click listener and creates the window, so it must run before
 * show() or cancle(), which do nothing until then. Neither button closes the dialog itself; the
 * listener decides, for example by calling cancle().
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.PixelUtil;

public class UpdateDialog {

    private boolean cancelable;
    private Context context;
    private Dialog dialog;
    private String doc;

    /**
     * Read at click time, so it may be set before or after builder().
     */
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public UpdateDialog(Context context, boolean cancelable, String doc) {
        this.cancelable = cancelable;
        this.doc = doc;
        this.context = context;
    }

    public UpdateDialog builder() {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
        TextView tv_doc = (TextView) view.findViewById(R.id.tv_doc);
        TextView tv_cancel_updata = (TextView) view.findViewById(R.id.tv_cancel_updata);
        // Turns each literal backslash followed by n into a line break: the four characters a,
        // backslash, n, b show as two lines. doc must be non-null.
        tv_doc.setText(doc.replace("\\n",String.valueOf('\n')));
        // A non-cancelable prompt hides the cancel button, and setCancelable below also makes it
        // ignore the back key.
        if (!cancelable) {
            tv_cancel_updata.setVisibility(View.GONE);
        }
        tv_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogClickListener != null){
                    dialogClickListener.update();
                }
            }
        });
        tv_cancel_updata.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogClickListener != null){
                    dialogClickListener.dismiss();
                }
            }
        });

        // 定义提示框
        dialog = new Dialog(context, R.style.DialogStyle);
        // 设置是否可取消dialog
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        //Dialog边 padding
        decorView.setPadding(PixelUtil.dip2px(context, 50F), 0, PixelUtil.dip2px(context, 50F), 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);

        dialog.setContentView(view);

        // Returns this so a caller can chain builder().show().
        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancle() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    public interface DialogClickListener {
        void update();

        void dismiss();
    }
}
