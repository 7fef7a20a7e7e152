/*
 * Asks the user whether to activate a card's permission named by the title, offering a
 * view-membership option, an open-rights option and a close icon. Each tap is only forwarded to
 * the listener, and no branch dismisses the dialog, so the listener decides when it closes.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class SecretKeyStatusDialog extends BaseDialog implements View.OnClickListener {

    private String mTitle;
    private Context mContext;
    private SecretKeyStatusDialog.onListener listener;
    public SecretKeyStatusDialog(Context context, String title) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        initView();
    }
    private void initView() {
       TextView text =  mDialog.findViewById(R.id.text);
       TextView JumpSeeTextView =  mDialog.findViewById(R.id.tv_membership_vip);
       TextView openRightsTextView =  mDialog.findViewById(R.id.tv_open_rights);
       ImageView cancel =  mDialog.findViewById(R.id.cancel);

        // The title is spliced into a fixed Chinese question asking whether to activate this
        // card's permission named by mTitle.
        text.setText("尊敬的用户您好，您是否要激活此卡的"+mTitle+"权限？");

        JumpSeeTextView.setOnClickListener(this);
        openRightsTextView.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.secret_key_status_layout;
    }
    /**
     * 270 is handed to BaseDialog as its left and right margin value.
     */
    @Override
    public int getMarginLeftRight() {
        return 270;
    }
    /**
     * Every branch checks the listener first, so taps before setListener are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_membership_vip:
                if (listener!=null){
                    listener.OnJuseSeeListener();
                }

                break;
            case R.id.tv_open_rights:
                if (listener!=null){
                    listener.OnOpenRightsListener();

                }
                break;
                case R.id.cancel:
                if (listener!=null){
                    listener.OnDismissListener();
                }



                break;
            default:
                break;
        }
    }
    public void setListener(onListener listener) {
        this.listener = listener;
    }
    /**
     * One callback per clickable view: the membership view, the open-rights view and the close
     * icon, in that order.
     */
    public interface onListener{
        void OnJuseSeeListener();
        void OnOpenRightsListener();
        void OnDismissListener();
    }
}
