/*
 * Receives WeChat payment results. It dispatches the launching intent and handles only pay-type
 * responses. Code 0 posts a MessageEvent ("支付成功", 2) on EventBus and closes the activity. Any
 * other code shows a cancel toast and closes it. Responses that are not pay-type leave the
 * activity open.
 */
package com.example.infoxmed_android.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MessageEvent;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private TextView mTextView;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Dispatches the launching intent into onReq or onResp. This class has no onNewIntent, so
        // only the first intent is handled.
        api.handleIntent(getIntent(), this);
    }



    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Non-pay responses fall through here without calling finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only code 0 counts as success. Failures and cancellations both show the same "支付取消"
            // toast.
            if (baseResp.errCode == 0) {
                getIntent().getStringExtra("_wxapi_payresp_extdata");
                MessageEvent event = new MessageEvent("支付成功", 2);
                EventBus.getDefault().post(event);
                finish();

            } else {
                ToastUtils.show("支付取消");
                finish();
            }
        }
    }

}
