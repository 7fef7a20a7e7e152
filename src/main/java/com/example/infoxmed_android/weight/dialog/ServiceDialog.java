/*
 * Shows a fixed two-button prompt in the shared alert layout, with a built-in title and message.
 * Each button reports through the listener before closing the dialog. The listener is read when a
 * button is clicked, so setListener may be called any time before then.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class ServiceDialog extends BaseDialog {

    private onListener listener;

    public ServiceDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        TextView title = (TextView) mDialog.findViewById(R.id.title);
        TextView msg = (TextView) mDialog.findViewById(R.id.message);
        TextView sub_msg = (TextView) mDialog.findViewById(R.id.sub_message);
        // The result is not kept, so the view with id view keeps its layout visibility.
        mDialog.findViewById(R.id.view);
        TextView positiveButton = (TextView) mDialog.findViewById(R.id.positiveButton);
        TextView negativeButton = (TextView) mDialog.findViewById(R.id.negativeButton);
        // No button text is set here, so both buttons show the labels from the layout.
        title.setText("温馨提示");
        msg.setText("订阅未保存，是否保存？");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnCancelListener();
                }
                mDialog.dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnListener();
                }
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getMarginLeftRight() {
        return 250;
    }

    /**
     * Both methods must be implemented, because each button calls one of them.
     */
    public interface onListener{
        void OnListener();
        void OnCancelListener();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
