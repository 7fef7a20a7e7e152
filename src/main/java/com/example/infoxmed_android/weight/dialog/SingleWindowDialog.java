/*
 * Static helper that builds and shows a one-button AlertDialog from a custom layout. It then fixes
 * the dialog width to 270 dp. The positive button calls the supplied listener and then closes the
 * dialog.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.PixelUtil;

public class SingleWindowDialog {
    /**
     * A single static slot shared by all calls. Each call overwrites it, and the button handler
     * reads it at click time.
     */
    private static AlertDialog dialog;


    public interface AlertDialogBtnClickListener {
        void clickPositive();
    }


    public static void singledialog(Activity activity, String title, String msg, String positiveStr, boolean cancelable, AlertDialogBtnClickListener alertDialogBtnClickListener) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_sing_window_layout, null);
        TextView msgTv = (TextView) view.findViewById(R.id.message);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);

        titleTv.setText(title);
        msgTv.setText(msg);
        positiveButton.setText(positiveStr);

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so the listener argument must not be null.
                alertDialogBtnClickListener.clickPositive();
                dialog.dismiss();
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        // Back-key cancel is always enabled; the cancelable argument controls only outside-touch
        // cancel.
        alertDialogBuilder.setCancelable(true);
        dialog = alertDialogBuilder.create();
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();

        // 设置dialog的宽度
        activity.getWindowManager();
        // The width is changed after show(), when the window exists. 270 dp is converted to pixels
        // through PixelUtil.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = PixelUtil.dip2px(activity, 270);
        dialog.getWindow().setAttributes(params);
    }
}
