/*
 * Shows a centred dialog with a caller-supplied title and explanation text and a single confirm
 * view; tapping confirm notifies the registered listener and then closes the dialog. The views are
 * filled in from the constructor, so title and tip must be passed at construction, while the
 * listener can be set any time before the tap.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class PermissionsAimDescribeDialog extends BaseDialog {
    private Context mContext;
    private onListener listener;
    private String mTip;
    private String title;

    public PermissionsAimDescribeDialog(Context context, String title, String tip) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.mTip = tip;
        initView();
    }

    private void initView() {
            TextView tv_title =  mDialog.findViewById(R.id.aim_tip_id_item_title);
            TextView tv_content =  mDialog.findViewById(R.id.aim_tip_id_item_content);
            TextView aim_sure =  mDialog.findViewById(R.id.aim_tip_id);

            tv_title.setText(title);
            tv_content.setText(mTip);

            aim_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed only inside this check, so a confirm tap with no
                    // listener set leaves it open.
                    if (listener!=null){
                        listener.OnListener();

                        dismiss();
                    }
                }
            });



    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_dialog;
    }

    @Override
    public int getMarginLeftRight() {
        return 250;
    }
    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
    /**
     * Callback for the confirm tap, invoked before the dialog is dismissed.
     */
    public interface onListener{
        void OnListener();
    }
}
