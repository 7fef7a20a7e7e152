/*
 * Closing screen of the flow. Its message is chosen by the type the host sets with initType before
 * the view is built.
 */
package com.example.infoxmed_android.fragment.register;

import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.base.BasesFragment;

/**
 * Last step of ClinicalCaseActivity: tells the user the account was registered (type 1) or the
 * password changed (type 2); the button closes the flow.
 */
public class RegisterSuccess extends BasesFragment {

    private int type;

    public void initType(int type) {
        this.type = type;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_success;
    }

    @Override
    public void initViews(View view) {
        TextView tvSuccess = view.findViewById(R.id.tv_success);
        // Only type 1 gets the registration text; every other value shows the password-change
        // text.
        tvSuccess.setText(type == 1 ? "注册成功，请使用手机号和密码登录" : "密码修改成功");
        // The button asks the host to end the flow through mFinish, so the host must be
        // ClinicalCaseActivity.
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ClinicalCaseActivity) getActivity()).mFinish();
            }
        });
    }

    @Override
    public void loadData() {

    }
}
