/*
 * Wraps a Dialog whose content is built in code: a vertical box, padded 16dp, with a spinner above
 * white text on translucent black. show and close only show and dismiss that one dialog. Because
 * it is not cancelable, neither the back key nor an outside tap dismisses it; close does.
 */
package com.example.infoxmed_android.weight.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;

/**
 * A small modal spinner with a message ("加载中", "正在上传", "正在下载").
 */
public class LoadingDialog {
    private final Dialog dialog;

    public LoadingDialog(Context context, String message) {
        dialog = new Dialog(context, R.style.DialogStyle);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // 16dp in pixels, for example 48px on a density-3 screen.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        // ARGB with alpha 0xCC, so the black box is mostly opaque.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        box.addView(text);
        dialog.setContentView(box);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
