/*
 * Shows a centred membership prompt. builder inflates the layout, wires the three buttons to
 * onClick and sets up a cancelable Dialog, after which show and cancle act on it. Both action
 * buttons send a user with no stored token to login. Otherwise they log a UA event if a title was
 * set, then open either the member agreement screen or a web page whose URL ends with the token.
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
import com.example.infoxmed_android.activity.my.MemberServiceAgreementActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;

/*
* 会员弹窗
* */
public class MmemberDialog implements View.OnClickListener {

    /**
     * Null until builder runs; show and cancle do nothing before then.
     */
    private Dialog dialog;

    private Context context;
    private ImageView mCancel;
    private TextView mTvOpenRights, mTvLookFree;
    /**
     * UA events are logged by the action buttons only when this is non-empty.
     */
    private String mUaTitle;

    public MmemberDialog(Context context) {
        this.context = context;
    }

    public void setUaTitle(String mUaTitle) {
        this.mUaTitle = mUaTitle;
    }

    /**
     * Must be called before show; it returns this so calls can chain, as in new
     * MmemberDialog(ctx).builder().show().
     */
    public MmemberDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mmember, null);

        // 获取自定义Dialog布局中的控件
        mCancel = view.findViewById(R.id.cancel);
        mTvOpenRights = view.findViewById(R.id.tv_open_rights);
        mTvLookFree = view.findViewById(R.id.tv_membership_vip);
        mCancel.setOnClickListener(this);
        mTvOpenRights.setOnClickListener(this);
        mTvLookFree.setOnClickListener(this);

        // 定义Dialog布局和参数

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Pads the window content by 50dp on the left and right while the width matches the
        // parent, leaving a margin around the centred dialog.
        window.getDecorView().setPadding(DensityUtil.dip2px(context, 50), 0, DensityUtil.dip2px(context, 50), 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // 设置布局
        dialog.setContentView(view);
        return this;
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }

    public void cancle() {
        if (dialog != null)
            dialog.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                cancle();
                break;
            case R.id.tv_open_rights:
                // An empty stored token counts as logged out, so the user goes to LoginActivity
                // and no event is logged.
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                } else {
                    if (mUaTitle != null && !mUaTitle.isEmpty())
                        DotUtile.addUserUA(context, context.getResources().getString(R.string.ua_GP_open_membership_button));
                    IntentUtils.getIntents().Intent(context, MemberServiceAgreementActivity.class, null);
                }
                break;
            case R.id.tv_membership_vip:
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(context, LoginActivity.class, null);
                } else {
                    if (mUaTitle != null && !mUaTitle.isEmpty())
                        DotUtile.addUserUA(context, context.getResources().getString(R.string.ua_GP_free_membership_button));
                    Bundle bundle = new Bundle();
                    // The token is appended directly to the invitationVip link and passed to the
                    // web view screen under the url key.
                    bundle.putString("url", LinkWeb.invitationVip + SpzUtils.getString("token"));
                    IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
                }
                break;
        }
    }
}
