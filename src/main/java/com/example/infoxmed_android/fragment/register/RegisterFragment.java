/*
 * Verifies a phone number by SMS code, for both registration and password change. The code button
 * hands the typed phone to GetCodeManager and starts the countdown once the code is sent. The next
 * button checks the phone format and a non-empty code, then posts both to user/validateCode
 * through MyPresenterImpl. The presenter calls success back on the main thread, which passes the
 * phone kept at click time on to the host.
 */
package com.example.infoxmed_android.fragment.register;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.activity.my.login.manager.GetCodeManager;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CountDownTimerTextView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * First step of ClinicalCaseActivity: the phone number and the SMS code sent to it. Once the server
 * accepts the code, the host moves on to the password step with the phone.
 */
public class RegisterFragment extends BasesFragment implements View.OnClickListener, MyView {

    /**
     * Set through initType before the view is built; initViews reads it only to choose the title,
     * and only 2 selects the password-change title.
     */
    private int type; //1注册 2修改密码
    private EditText etPhone;
    private EditText etCode;
    private CountDownTimerTextView tvGetCode;
    private TextView tvNext;
    private String phone;
    /**
     * The presenter reports back to this fragment through MyView, so success and error below
     * receive the reply of every user/validateCode post.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Reused for each request and cleared first, so no key from an earlier tap remains in the JSON
     * body.
     */
    private HashMap<String, Object> map = new HashMap<>();

    public void initType(int type) {
        this.type = type;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_register_title);
        tvTitle.setText(type == 2 ? "验证手机号后设置新密码" : "手机号注册");
        etPhone = view.findViewById(R.id.et_phone);
        etCode = view.findViewById(R.id.et_code);
        tvGetCode = view.findViewById(R.id.tv_get_code);
        tvNext = view.findViewById(R.id.tv_next);
        tvGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                // The phone goes to GetCodeManager as typed, without the format check the next
                // button does; the countdown starts only after the manager reports the code sent.
                new GetCodeManager(getActivity(), new GetCodeManager.OnGetCodeListener() {
                    @Override
                    public void onGetCodeSuccess() {
                        tvGetCode.startCountDown();
                    }

                    @Override
                    public void onGetCodeFailure(String errorMessage) {
                        ToastUtil.showTextErrorToast(getActivity(), errorMessage);
                    }
                }).getCode(etPhone.getText().toString());
                break;
            case R.id.tv_next:
                // Kept in a field because success runs later, when the reply arrives, and must
                // pass on the phone that was checked, not whatever the box holds by then.
                phone = etPhone.getText().toString();
                if (!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showTextErrorToast(getActivity(), "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.showTextErrorToast(getActivity(), "验证码不能为空");
                    return;
                }
                map.clear();
                map.put("phone", phone);
                map.put("verifyCode", etCode.getText().toString());
                // The body is a JSON object with the keys phone and verifyCode, built from the
                // reused map.
                presenter.getpost("user/validateCode", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
                break;
        }
    }

    @Override
    public void success(Object o) {
        if (o instanceof SuccesBean) {
            // Code 0 means the server accepted the code and the host gets the phone; any other
            // code shows the server's own message and keeps the user on this step.
            if (((SuccesBean) o).getCode() == 0) {
                ((ClinicalCaseActivity) getActivity()).sendCode(phone);
            } else {
                ToastUtil.showTextErrorToast(getActivity(), ((SuccesBean) o).getMsg());
            }
        }
    }

    @Override
    public void error(String s) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view may never have been created, so the field can still be null; stopping here
        // keeps the countdown from ticking after the fragment is gone.
        if (tvGetCode != null) {
            tvGetCode.stopCountDown();
        }
    }
}
