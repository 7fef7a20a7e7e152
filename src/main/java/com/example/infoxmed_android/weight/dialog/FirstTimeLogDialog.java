/*
 * Centered dialog with 50 dp side padding that shows a link into an in-app web page and a close
 * icon. builder inflates the layout, routes both buttons to this class's onClick and creates the
 * Dialog; show and cancle do nothing until builder has run. Tapping the link opens
 * BaseWebViewActivity with a url built from a LinkWeb address and the stored token, and leaves
 * this dialog open.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;

public class FirstTimeLogDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;

    public FirstTimeLogDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it can be chained, as in new FirstTimeLogDialog(ctx).builder().show().
     */
    public FirstTimeLogDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.firsttimeloglayout, null);
        ImageView cancle = view.findViewById(R.id.cancel);
        TextView tvleave = view.findViewById(R.id.tvLeave);
        cancle.setOnClickListener(this);
        tvleave.setOnClickListener(this);
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        // The window is full width, so this 50 dp padding on the decor view keeps the content from
        // running edge to edge.
        window.getDecorView().setPadding(PixelUtil.dip2px(context, 50), 0, PixelUtil.dip2px(context, 50), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //全屏
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度自适应

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //居中
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        dialog.setContentView(view);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeave:
                Bundle bundle = new Bundle();
                // The token from SpzUtils is appended directly after the base address; for
                // example, a token "abc" gives the base followed by "abc".
                bundle.putString("url", LinkWeb.invitationVip + SpzUtils.getString("token"));
                IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
                break;
            case R.id.cancel:
                // Uses cancel rather than dismiss, which also fires any cancel listener attached
                // to the Dialog.
                cancle();
                break;
        }
    }
}
