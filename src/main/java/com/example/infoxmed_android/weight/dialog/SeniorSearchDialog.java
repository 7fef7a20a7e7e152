/*
 * Provides a dialog where a URL can be typed, opened and remembered. The last opened text is kept
 * in the "web_test" shared preferences under "url" and pre-filled the next time the dialog is
 * built. The delete button clears both the stored value and the field, and the jump button opens
 * the text through JumpUtil and then stores it.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.hjq.toast.ToastUtils;

public class SeniorSearchDialog extends BaseDialog implements View.OnClickListener {

    private EditText mEditText;
    public SeniorSearchDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
         mEditText = mDialog.findViewById(R.id.etext);
         Button mDelete = mDialog.findViewById(R.id.delete);
         Button mJump = mDialog.findViewById(R.id.jump);
        // An empty stored value counts as nothing saved and shows the hint instead.
        if (SharedPreferencesUtil.getString(mContext,"web_test","url","")!=null&&!SharedPreferencesUtil.getString(mContext,"web_test","url","").isEmpty()){

            mEditText.setText( SharedPreferencesUtil.getString(mContext,"web_test","url",""));
        }else {
            mEditText.setHint("请输入");
        }
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Writing an empty string rather than removing the key is enough, because the
               // prefill check treats empty as absent.
               SharedPreferencesUtil.saveString(mContext,"web_test","url","");
               mEditText.setText("");
               mEditText.setHint("请输入");
            }
        });
        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty or all-whitespace input is rejected; the text passed on and saved is
                // the untrimmed original, so " a " stays " a ".
                if (mEditText.getText().toString()!=null&&!mEditText.getText().toString().trim().isEmpty()){
                    JumpUtil.mNewJump(mContext,mEditText.getText().toString());
                    SharedPreferencesUtil.saveString(mContext,"web_test","url",mEditText.getText().toString());
                }else {
                    ToastUtils.show("请输入");
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_seniorsearch;
    }

    @Override
    public int getMarginLeftRight() {
        return 200;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View view) {

    }
}
