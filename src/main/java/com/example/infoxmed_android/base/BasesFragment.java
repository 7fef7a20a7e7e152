/*
 * Base fragment that inflates a subclass's layout, hands the view to initViews, and calls loadData
 * once the fragment is visible, so data can load lazily when pager adapters set the visibility
 * hint. Two flags drive this: isViewCreated is set after the view exists, and isLoadDataCompleted
 * is set just before loadData runs. The class also offers shortcuts for starting activities with
 * an optional bundle, showing a toast, and checking login and VIP state.
 */
package com.example.infoxmed_android.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.hjq.toast.ToastUtils;

public abstract class BasesFragment extends Fragment {
    private boolean isViewCreated; // 界面是否已创建完成
    private boolean isLoadDataCompleted; // 数据是否已请求完成
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(getLayout(), container, false);
        initViews(view);
        // Set only after initViews, so a visibility hint that arrives earlier does not load data
        // into views that do not exist yet.
        isViewCreated = true;
        return view;
    }
    // 加载布局
    public abstract int getLayout();
    //初始化视图
    public abstract void initViews(View view);
    //加载数据
    public abstract void loadData();
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs loadData the first time the fragment becomes visible after its view exists; later
        // visibility changes do nothing because isLoadDataCompleted stays true.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            isLoadDataCompleted = true;
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the hint is already true when the activity is created.
        if (getUserVisibleHint()){
            isLoadDataCompleted = true;
            loadData();
        }
    }
    // 跳转
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
    // 跳转+
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            // Extras are nested under the key "bundle", so the target reads them with
            // getBundleExtra("bundle"); a null bundle adds no extra.
            intent.putExtra("bundle", bundle);
        }
        startActivity(intent);
    }
    // 跳转+返回
    public void startActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 提示
     * @param msg 提示信息
     */
    protected void showToast(String msg) {
        ToastUtils.show(msg);
    }
    /**
     * 登录判断
     */
    public boolean isLogin(){
        // When not logged in, this opens LoginActivity and then reads the login state again for
        // the result.
        if (!SystemUtil.isLogin()){
            startActivity(LoginActivity.class);
        }
        return SystemUtil.isLogin();
    }
    /**
     * 会员判断
     */
    public boolean isVip(){
        // Reads the stored "ishy" flag, which is false when it was never stored.
        return SpzUtils.getBoolean("ishy", false);
    }
}
