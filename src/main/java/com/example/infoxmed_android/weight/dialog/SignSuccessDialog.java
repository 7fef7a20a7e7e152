/*
 * Centred dialog that shows a sign-in count string passed by the caller, with a close icon. The
 * text is set once in the constructor.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class SignSuccessDialog extends BaseDialog {

    private String mSignNumber;

    public SignSuccessDialog(Context context, String signNumber) {
        super(context);
        // Must be assigned before inirView, which copies it into tv_sign_number.
        mSignNumber = signNumber;
        inirView();
    }

    private void inirView() {
        ImageView iv_dismiss = (ImageView) mDialog.findViewById(R.id.iv_dismiss);
        TextView tv_sign_number = (TextView) mDialog.findViewById(R.id.tv_sign_number);
        tv_sign_number.setText(mSignNumber);
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the inherited dismiss, where the other dialogs call mDialog.dismiss()
                // directly.
                dismiss();
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sign_success;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }


}
