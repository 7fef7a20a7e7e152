/*
 * Shows a payment-success screen whose title bar has the text 支付成功 and a back icon. Its only
 * behaviour is the icon's click, which finishes the activity; initData does nothing.
 */
package com.example.infoxmed_android.activity.payment;

import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * 支付成功页面
 */
public class PaySuccessActivity extends BaseActivity {
    @Override
    public void initView() {
        // The back icon just calls finish(), so this screen leaves no result and starts nothing.
        new TitleBuilder(this).setTitleText("支付成功")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }
    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_pay_success;
    }
}
