/*
 * Builds and shows a centred, fixed-width dialog listing six search fields (publication date,
 * author, title, keyword, journal, abstract); tapping one passes its label and a number from 1 to
 * 6 to the listener and closes the dialog. builder inflates the layout, wires the rows and creates
 * the Dialog, so it must run before show or cancle, which do nothing while the dialog is null.
 * builder returns this, allowing builder(listener).show() chaining.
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
import com.example.infoxmed_android.utile.PixelUtil;

public class PrimaryTitleDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    /**
     * Holds the number of the last tapped row; it is overwritten on each tap before being passed
     * to the listener.
     */
    private int TYPE=0;
    private AlertDialogBtnClickListener alertDialogBtnClickListeners;


    public PrimaryTitleDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling builder again creates a new Dialog and replaces the reference, so show and cancle
     * then act on the new one only.
     */
    public PrimaryTitleDialog builder(AlertDialogBtnClickListener alertDialogBtnClickListener) {
        this.alertDialogBtnClickListeners = alertDialogBtnClickListener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_seracg_primary, null);
        RelativeLayout time = (RelativeLayout) v.findViewById(R.id.rl_time);
        RelativeLayout author = (RelativeLayout) v.findViewById(R.id.rl_author);
        RelativeLayout title = (RelativeLayout) v.findViewById(R.id.rl_title);
        RelativeLayout keyword = (RelativeLayout) v.findViewById(R.id.rl_keyword);
        RelativeLayout journal = (RelativeLayout) v.findViewById(R.id.rl_journal);
        RelativeLayout mabstract = (RelativeLayout) v.findViewById(R.id.rl_abstract);


        time.setOnClickListener(this);
        author.setOnClickListener(this);
        title.setOnClickListener(this);
        keyword.setOnClickListener(this);
        journal.setOnClickListener(this);
        mabstract.setOnClickListener(this);
        // Window width is 270 dp converted through dip2px and height wraps content; the decor
        // view's padding is zeroed so the layout spans that width.
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = PixelUtil.dip2px(context,270f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(v);
        return this;
    }

    public void show() {
        if (dialog != null) {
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
     * The listener is called without a null check, so builder must receive a non-null listener.
     * Each case pairs a label with its number; for example, tapping rl_journal sends ("期刊", 5) and
     * then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_time:
                TYPE=1;
                alertDialogBtnClickListeners.clickPositive(  "发表日期",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_author:
                TYPE=2;
                alertDialogBtnClickListeners.clickPositive(  "作者",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_title:
                TYPE=3;
                alertDialogBtnClickListeners.clickPositive(  "标题",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_keyword:
                TYPE=4;
                alertDialogBtnClickListeners.clickPositive(  "关键字",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_journal:
                TYPE=5;
                alertDialogBtnClickListeners.clickPositive(  "期刊",TYPE);
                dialog.dismiss();
                break;
            case R.id.rl_abstract:
                TYPE=6;
                alertDialogBtnClickListeners.clickPositive(  "摘要",TYPE);
                dialog.dismiss();
                break;
        }

    }
}
