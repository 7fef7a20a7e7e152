/*
 * Asks the server for the user's identity check status when data is loaded, then places the
 * matching fragment in the container. Public methods move between steps by hiding the current
 * fragment and adding the next: not verified to upload photo, upload photo to submitted, and
 * failed back to not verified. Each step hides a fragment stored by an earlier step, so calls must
 * follow that order. showUploadPhotoFragment needs an existing not verified fragment,
 * showAnotherFragment needs showUploadPhotoFragment first, and showNoAuthentication needs the
 * failed fragment to have been shown.
 */
package com.example.infoxmed_android.activity.my.authentication;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.authentication.fragment.AuthenticationFailedFragment;
import com.example.infoxmed_android.activity.my.authentication.fragment.AuthenticationSuccessFragment;
import com.example.infoxmed_android.activity.my.authentication.fragment.NoAuthenticationFragment;
import com.example.infoxmed_android.activity.my.authentication.fragment.SubmissionSuccessFragment;
import com.example.infoxmed_android.activity.my.authentication.fragment.UploadPhotoFragment;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.StudentCheckStatusBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AuthenticationActivity extends BaseActivity implements MyView {
    private NoAuthenticationFragment mNoAuthenticationFragment;
    private UploadPhotoFragment uploadPhotoFragment;
    private SubmissionSuccessFragment mSubmissionSuccessFragment;
    private AuthenticationFailedFragment authenticationFailedFragment;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Read from the "student" extra, 0 when absent, and passed to every not verified fragment this
     * activity creates.
     */
    private int studentState = 0;

    @Override
    public int intiLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText(getResources().getString(R.string.AUTHENTICATION)).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        studentState = getIntent().getIntExtra("student", 0);
    }

    @Override
    public void initData() {
        // The map is never filled, so Gson sends the empty object "{}" as the request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        presenter.getpost("identity/getCheckStatus", requestBody, StudentCheckStatusBean.class);
    }


    @Override
    public void error(String info) {

    }

    @Override
    public void success(Object successBeans) {
        if (successBeans instanceof StudentCheckStatusBean) {
            StudentCheckStatusBean bean = (StudentCheckStatusBean) successBeans;
            if (bean.getCode() == 0) {
                // A status other than -1, 0, 1 or 2 matches no case and leaves the container as it
                // is.
                switch (bean.getData().getStatus()) {
                    case -1://未认证
                        // Kept in a field because showUploadPhotoFragment later hides this
                        // instance.
                        mNoAuthenticationFragment = new NoAuthenticationFragment(studentState);
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, mNoAuthenticationFragment).commit();
                        break;
                    case 0://待审核
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new SubmissionSuccessFragment()).commit();
                        break;
                    case 2://未通过
                        // The server message goes to the failed fragment, and the instance is kept
                        // so showNoAuthentication can hide it.
                        authenticationFailedFragment = new AuthenticationFailedFragment(bean.getData().getMsg());
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, authenticationFailedFragment).commit();
                        break;
                    case 1://通过
                        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new AuthenticationSuccessFragment()).commit();
                        break;
                }
            }
        }
    }

    //跳转上传照片页
    public void showUploadPhotoFragment(Bundle bundle) {
        // Copies only type, departmentId and data into a new bundle; a missing int key becomes 0
        // and a missing data entry becomes null.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", bundle.getInt("type"));
        bundle1.putInt("departmentId", bundle.getInt("departmentId"));
        bundle1.putSerializable("data", bundle.getSerializable("data"));
        uploadPhotoFragment = new UploadPhotoFragment();
        uploadPhotoFragment.setArguments(bundle1);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding instead of replacing keeps the not verified fragment attached but out of sight
        // while the upload fragment is added over it.
        fragmentTransaction.hide(mNoAuthenticationFragment);
        fragmentTransaction.add(R.id.fragmentContainer, uploadPhotoFragment);
        fragmentTransaction.show(uploadPhotoFragment);
        fragmentTransaction.commit();
    }

    //跳转提交成功页
    public void showAnotherFragment() {
        // Creates a new submitted fragment each time and hides the upload fragment from the last
        // showUploadPhotoFragment call.
        mSubmissionSuccessFragment = new SubmissionSuccessFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(uploadPhotoFragment);
        fragmentTransaction.add(R.id.fragmentContainer, mSubmissionSuccessFragment);
        fragmentTransaction.show(mSubmissionSuccessFragment);
        fragmentTransaction.commit();
    }

    //从认证失败页转未认证
    public void showNoAuthentication () {
        // Creates a new not verified fragment each time and stores it, so a later
        // showUploadPhotoFragment hides this instance rather than an older one.
        mNoAuthenticationFragment = new NoAuthenticationFragment(studentState);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(authenticationFailedFragment);
        fragmentTransaction.add(R.id.fragmentContainer, mNoAuthenticationFragment);
        fragmentTransaction.show(mNoAuthenticationFragment);
        fragmentTransaction.commit();
    }
}
