/*
 * Handles WeChat login. Static helpers create and register an IWXAPI and send an authorization
 * request. The WeChat SDK then delivers the result to this activity, where onResp decides what to
 * do. On success the auth code is posted on EventBus as a WxLoginEvent, and every result closes
 * the activity. The activity registers itself on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.example.infoxmed_android.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.infoxmed_android.utile.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api; // IWXAPI 是第三方app和微信通信的openapi接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API instance here is created without an app id and is used only to dispatch the
        // incoming intent. handleIntent calls onReq or onResp on this handler.
        api = WXAPIFactory.createWXAPI(this, null, true);
        api.handleIntent(getIntent(), this);
        //注册eventbus
        EventBus.getDefault().register(this);

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent is stored and dispatched again, so getIntent
        // and onResp see the latest result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 初始化微信api
     */
  public  static IWXAPI initWeiXin(Context mContext,String APP_ID){
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
            if(TextUtils.isEmpty(APP_ID)) {

            }
            // Registers the given app id and returns the API. Callers pass it to loginWeixin.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            // 将应用的appId注册到微信
            api.registerApp(APP_ID);
            return api;
    }

    /**
     * 微信登录
     * @param mContext
     * @param mWeiXinAPI
     */
    public static void loginWeixin(Context mContext,IWXAPI mWeiXinAPI){
        // Without the WeChat client no request is sent, and the user only sees a toast.
        if (!mWeiXinAPI.isWXAppInstalled()) {
            Toast.makeText(mContext.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The request asks for user-info scope and carries a fixed state string.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        mWeiXinAPI.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp baseResp) {
        // Every branch, including unknown codes, calls finish, so the activity never stays on
        // screen after a result.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Toast.makeText(this,"用户取消",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意授权
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                String wxCode = resp.code;
                String openId = resp.openId;
                String country = resp.country;
                String  url =resp.url;
                // Only the auth code is passed on to subscribers. openId, country and url are only
                // logged.
                EventBus.getDefault().post(new WxLoginEvent(wxCode));

                LogUtil.d("openId",openId);
                LogUtil.d("country",country);
                LogUtil.d("url",url);
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 登录成功返回
     */
    public class WxLoginEvent {
        private String code;

        public WxLoginEvent(String code) {
            this.code = code;
        }

        public String getData() {
            return code;
        }
    }

    @Subscribe
    public void onEventMainThread(WxLoginEvent event) {

    }

}
