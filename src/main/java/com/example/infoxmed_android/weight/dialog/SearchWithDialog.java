/*
 * Shows a centred, fixed-width dialog for choosing how to combine search terms: AND, OR or NOT.
 * builder inflates the layout, wires the three rows and creates the Dialog, and must run before
 * show or cancle, which do nothing until then. A tap passes the operator's label and a number from
 * 1 to 3 to the listener and closes the dialog.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.DensityUtil;

public class SearchWithDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    /**
     * Number of the last chosen operator, rewritten on every tap.
     */
    private int TYPE = 0;
    private AlertDialogBtnClickListener alertDialogBtnClickListeners;


    public SearchWithDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so callers can chain builder(listener).show(); a second call replaces the
     * Dialog.
     */
    public SearchWithDialog builder(AlertDialogBtnClickListener alertDialogBtnClickListener) {
        this.alertDialogBtnClickListeners = alertDialogBtnClickListener;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_recyclerview, null);
        RelativeLayout with = (RelativeLayout) v.findViewById(R.id.rl_with);
        RelativeLayout or = (RelativeLayout) v.findViewById(R.id.rl_or);
        RelativeLayout non = (RelativeLayout) v.findViewById(R.id.rl_non);


        with.setOnClickListener(this);
        or.setOnClickListener(this);
        non.setOnClickListener(this);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 270 dp passed through dip2px, and the decor view's padding is cleared first
        // so the content spans that width.
        lp.width = DensityUtil.dip2px(context,270f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        return this;
    }


    public void show() {
        if (null != dialog) {
            dialog.show();
        }
    }

    public interface AlertDialogBtnClickListener {
        void clickPositive(String content, int positon);
    }

    public void cancle(){
        if (dialog != null) {
            dialog.cancel();
        }
    }


    /**
     * The listener is used unchecked, so builder must be given a non-null one; for example,
     * tapping rl_or sends ("或", 2) and then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_with:

                TYPE = 1;
                alertDialogBtnClickListeners.clickPositive(  "与",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_or:
                TYPE = 2;
                alertDialogBtnClickListeners.clickPositive(  "或",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_non:
                TYPE = 3;
                alertDialogBtnClickListeners.clickPositive(  "非",TYPE);
                dialog.dismiss();
                break;
        }
    }
}
