/*
 * Hosts a three-step account flow in the R.id.fragment container; the "type" extra picks
 * registration (1) or password change (2). The steps are RegisterFragment, then
 * RegisterSetPasswordFragment through sendCode(phone), then RegisterSuccess through
 * surePassword(). Each initFragment method creates its fragment once, hides every fragment created
 * so far and shows its own, so only the current step is visible. A "register" extra of 1 skips
 * step one and uses the phone saved under "phone". The back key and the title back icon both call
 * SystemUtil.isJumpPerfectin before finishing.
 */
package com.example.infoxmed_android.activity.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.register.RegisterFragment;
import com.example.infoxmed_android.fragment.register.RegisterSetPasswordFragment;
import com.example.infoxmed_android.fragment.register.RegisterSuccess;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

public class ClinicalCaseActivity extends BaseActivity implements MyView {
      private FrameLayout frameLayout;
      private int type; //注册账号1或者修改密码2，用同一个页面按类型显示
       private int register;
       /**
        * This stays null when type is neither 1 nor 2, and that null is what setTitleText
        * receives.
        */
       private String title;
       private RegisterFragment registerFragment;
       private RegisterSetPasswordFragment registerSetPasswordFragment;
       private RegisterSuccess registerSuccess;
    @Override
    public void initView() {
        type=getIntent().getIntExtra("type",0);
        register=getIntent().getIntExtra("register",0);
        switch (type){
            case 1:
                title="注册账号";
                break;
            case 2:
                title="修改密码";
                break;
        }
        //新建标题栏
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText(title)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SystemUtil.isJumpPerfectin(ClinicalCaseActivity.this);
                        finish();
                    }
                });
        frameLayout=(FrameLayout)findViewById(R.id.fragment);
    }

    @Override
    public void initData() {
        // The stored phone is read once here; an empty or absent stored value is passed to the
        // password step as is.
        if (register==1){//register为1时直接用保存的手机号进入设置密码页
            initFragment2(SpzUtils.getString("phone"));
        }else {
            initFragment1();
        }

    }
    //把第一个fragment加到Framelayout上面来
    private void initFragment1() {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // The fragment is created, configured and added only on the first call. Later calls reuse
        // the same instance, so initType runs only once.
        if (registerFragment==null){
            registerFragment=new RegisterFragment();
            //将type传递给fragment
             registerFragment.initType(type);
            transaction.add(R.id.fragment,registerFragment);
        }
        // Within one transaction the newly added fragment is hidden together with the others, and
        // the show that follows makes it the single visible step.
        hideFragment(transaction);
        transaction.show(registerFragment);
        transaction.commit();

    }
    //将第二个fragment加到Framelayout上面来
    private void initFragment2(String phone) {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        if (registerSetPasswordFragment==null){
            registerSetPasswordFragment=new RegisterSetPasswordFragment();
            //将我们的手机号和type传递进去，
            registerSetPasswordFragment.setPhone(phone,type);
            transaction.add(R.id.fragment,registerSetPasswordFragment);
        }
        hideFragment(transaction);
        transaction.show(registerSetPasswordFragment);
        transaction.commit();

    }
    //将第三个fragment加到Framelayout上面来

    private void initFragment3() {
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        // As with the other steps, RegisterSuccess gets its type only when it is first built.
        if (registerSuccess==null){
            registerSuccess=new RegisterSuccess();
            //将type传递给fragment
            registerSuccess.initType(type);
            transaction.add(R.id.fragment,registerSuccess);
        }
        hideFragment(transaction);
        transaction.show(registerSuccess);
        transaction.commit();

    }





    /**
     * This is a public entry that moves the flow from step one to the password step for the given
     * phone.
     */
    public void sendCode(String phone) {
        initFragment2(phone);
    }

    /**
     * This is a public entry that moves the flow to the final success step.
     */
    public void surePassword() {
        initFragment3();
    }
    //隐藏所有的fragment
    private void hideFragment(FragmentTransaction transaction) {
        if (registerFragment!=null){
            transaction.hide(registerFragment);
        }
        if (registerSetPasswordFragment!=null){
            transaction.hide(registerSetPasswordFragment);
        }
        if (registerSuccess!=null){
            transaction.hide(registerSuccess);
        }
    }

    //结束当前界面
    public void mFinish(){
        finish();
    }

    /**
     * Both presenter callbacks are empty; this activity sends no requests of its own.
     */
    @Override
    public void success(Object o) {

    }

    @Override
    public void error(String stat) {

    }
    //返回键和标题栏返回按钮做同样的处理
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Checking a repeat count of 0 makes a held back key act once. Returning true consumes the
        // event, so the default back handling in super does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SystemUtil.isJumpPerfectin(ClinicalCaseActivity.this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_clinical_case;
    }
}
