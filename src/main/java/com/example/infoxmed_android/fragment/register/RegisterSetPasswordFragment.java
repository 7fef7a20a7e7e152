/*
 * Collects the password for the verified phone and submits it. setPhone must be called before the
 * view is built, because initViews shows the phone. The confirm button runs surePassword, which
 * checks the length and the repeated entry. It then posts to one of two routes chosen by type.
 * success hands control back to the host on code 0.
 */
package com.example.infoxmed_android.fragment.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Second step of ClinicalCaseActivity: the password, typed twice, for the phone of the first step
 * (or the stored phone). Type 1 registers the account with it, type 2 sets it as the new password.
 */
public class RegisterSetPasswordFragment extends BasesFragment implements MyView {

    private String phone;
    private int type;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private HashMap<String, Object> map = new HashMap<>();

    /**
     * Also fixes the route surePassword posts to: type 1 registers, and any other value changes
     * the password.
     */
    public void setPhone(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_set_password;
    }

    @Override
    public void initViews(View view) {
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        tvPhone.setText(phone);
        etPassword = view.findViewById(R.id.et_password);
        etPasswordAgain = view.findViewById(R.id.et_password_again);
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                surePassword();
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void surePassword() {
        String password = etPassword.getText().toString();
        // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are refused.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showTextErrorToast(getActivity(), "请输入6-16位密码");
            return;
        }
        // Compared exactly, so a trailing space in one box makes the two entries differ.
        if (!password.equals(etPasswordAgain.getText().toString())) {
            ToastUtil.showTextErrorToast(getActivity(), "两次输入的密码不一致");
            return;
        }
        map.clear();
        map.put("phone", phone);
        map.put("passWord", password);
        // Only registration carries the registerFrom field; a password change sends just phone and
        // passWord.
        if (type == 1) {
            map.put("registerFrom", "Android-手机号密码注册");
        }
        presenter.getpost(type == 1 ? "user/register" : "user/changePassword",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
    }

    @Override
    public void success(Object o) {
        if (o instanceof SuccesBean) {
            // Code 0 hands control to the host's surePassword, which moves the flow on; otherwise
            // the server's message is shown and the user stays here.
            if (((SuccesBean) o).getCode() == 0) {
                ((ClinicalCaseActivity) getActivity()).surePassword();
            } else {
                ToastUtil.showTextErrorToast(getActivity(), ((SuccesBean) o).getMsg());
            }
        }
    }

    @Override
    public void error(String s) {

    }
}
