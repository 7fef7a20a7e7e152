/*
 * Shows the web page whose address arrives as the "url" intent extra and answers that page through
 * the "info" JavaScript bridge. infoPay buys a card through the presenter, and a successful
 * WxPayBean is turned into a WeChat PayReq. appMemberServiceAgreement and Jump open other screens,
 * and toast shows text from the page. A MessageEvent with id 2 refetches user info, which success
 * stores through SpzUtils.
 */
package com.example.infoxmed_android.activity.my;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.example.infoxmed_android.wxapi.WxPayBean;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MembersActivity extends BaseActivity implements MyView
{
    private WebView webView;
    private WebSettings webSettings = null;
    private LoadingDialog loadingDialog;

    /**
     * Holds the request body fields: infoPay adds cardId, and the event handler clears the map
     * before its empty request.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Reports the view of this page to DotUtile, using the ua_Member_Center_Details_Page
        // string.
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_Member_Center_Details_Page));

        new TitleBuilder(this).setTitleText("我的会员").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MembersActivity.this.finish();
            }
        });

        // The page address comes only from the caller's intent, under the key "url".
        String url = getIntent().getStringExtra("url");
        // Subscribes success(MessageEvent) until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(this, "加载中");
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(url);

        webSettings = webView.getSettings();//对相关配置进行设置
        webSettings.setJavaScriptEnabled(true);//设置支持Javascript
        webSettings.setDomStorageEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && shouldOpenHardware()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Makes this activity's @JavascriptInterface methods callable from page script as info.
        webView.addJavascriptInterface(this, "info");

    }

    /**
     * Lives on the main thread, so the dialog can be shown even though bridge calls arrive on
     * another thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {// 显示加载框
                loadingDialog.show();
            }
            return false;
        }
    });

    @JavascriptInterface
    public void infoPay(int cardId) {
        Message msg = new Message();
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, 1);

        map.put("cardId", cardId);
        JSONObject object = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
        presenter.getpost("wallet/buyCardByWxPay", body, WxPayBean.class);
    }

    @JavascriptInterface
    public void appMemberServiceAgreement(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        IntentUtils.getIntents().Intent(this, BaseWebViewActivity.class, bundle);
    }

    @JavascriptInterface
    public void Jump() {
        Bundle bundle = new Bundle();
        IntentUtils.getIntents().Intent(this, MemberServiceAgreementActivity.class, bundle);
    }

    @JavascriptInterface
    public void toast(String toast) {
        ToastUtils.show(toast);

    }

    @Override
    public void success(Object data) {
        loadingDialog.close();
        if (data instanceof WxPayBean) {
            WxPayBean wxPayBean = (WxPayBean) data;
            // Only code 0 leads to a payment request; any other code shows the server-busy toast.
            if (wxPayBean.getCode() == 0) {
                /**
                 * 注册到微信
                 */
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(App.appContext, null);
                iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(App.appContext, "YOUR_WECHAT_APP_ID", false);
                PayReq mPayReq = new PayReq();

                // 微信分配的APPID
                mPayReq.appId = wxPayBean.getData().getAppid();
                // 微信支付商户号
                mPayReq.partnerId = wxPayBean.getData().getPartnerid();
                // 统一下单接口返回的prepay_id参数值
                mPayReq.prepayId = wxPayBean.getData().getPrepayid();
                // 统一下单接口返回的noncestr
                mPayReq.nonceStr = wxPayBean.getData().getNoncestr();
                // 时间戳
                mPayReq.timeStamp = wxPayBean.getData().getTimestamp();
                // 填写Sign=WXPay
                mPayReq.packageValue = "Sign=WXPay";
                // 参数签名
                mPayReq.sign = wxPayBean.getData().getSign();

                // With no WeChat client to take the request, the payment does not complete: the
                // user is told as the pay callback (WXPayEntryActivity) tells a cancelled one.
                if (!mIWXAPI.sendReq(mPayReq)) {
                    ToastUtils.show("支付取消");
                }
            } else {
                ToastUtils.show("服务器繁忙");
            }
        } else if (data instanceof PersonalBean) {
            PersonalBean personalBean = (PersonalBean) data;
            SpzUtils.putUserInfo(personalBean.getData());
        }

    }


    /**
     * False only for the samsung brand, compared without case; the SDK check leaves the result
     * unchanged.
     */
    public static boolean shouldOpenHardware() {
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        }
        return true;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_members;
    }

    @Override
    public void initData() {

    }

    @Override
    public void error(String error) {
        loadingDialog.close();
        ToastUtils.show("服务器繁忙");
    }

    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode 设置在主线程中
    public void success(MessageEvent messageEvent) {
        // Only id 2 triggers the refresh; this screen does not reload the page for it.
        if (messageEvent.getId() == 2) {
            // Cleared so the user/getUserInfo body is {} and not the last cardId.
            map.clear();
            JSONObject object = new JSONObject(map);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
            presenter.getpost("user/getUserInfo", body,
                    PersonalBean.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
