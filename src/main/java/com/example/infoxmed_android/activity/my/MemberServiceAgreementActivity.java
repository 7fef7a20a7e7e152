/*
 * Shows one of two membership web pages, supremeVip or studentVip, in a WebView, with the stored
 * token appended to the URL, and offers two tabs for switching between them. Page script calls
 * back through the "info" bridge. infoPay starts a card purchase through the presenter, and
 * authenticationStudent opens the authentication screen. The presenter's replies arrive in success
 * or error: a WxPayBean with code 0 becomes a WeChat PayReq, and a PersonalBean is stored through
 * SpzUtils. A MessageEvent with id 2 reloads the page for the current certification type and
 * fetches user info again.
 */
package com.example.infoxmed_android.activity.my;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.App;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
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

public class MemberServiceAgreementActivity extends BaseActivity implements View.OnClickListener, MyView
{
    private WebView webView;
    private WebSettings webSettings = null;
    private TextView tv_medical,tv_literatur;
    private View mView,mView1;

    private LoadingDialog loadingDialog;
     /**
      * True while the supremeVip page and the tv_medical tab are shown, false for studentVip and
      * tv_literatur. It must change together with the loaded URL and the tab styling, because
      * onClick reads it to skip reloading the tab already on screen.
      */
     private boolean isEnjoy=true ;

    /**
     * Request body map shared by infoPay, which puts cardId, and the MessageEvent handler, which
     * clears it before sending an empty user-info request.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its MyView, so every response comes back to success(Object) or
     * error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("会员中心").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MemberServiceAgreementActivity.this.finish();
            }
        });
        webView=(WebView)findViewById(R.id.webView);

        LinearLayout lin_enjoy_vip=(LinearLayout)findViewById(R.id.lin_enjoy_vip);
        LinearLayout lin_student_vip=(LinearLayout)findViewById(R.id.lin_student_vip);

        tv_medical=(TextView)findViewById(R.id.tv_medical);
        tv_literatur=(TextView)findViewById(R.id.tv_literatur);

        mView=(View)findViewById(R.id.view);
        mView1=(View)findViewById(R.id.view1);

        lin_enjoy_vip.setOnClickListener(this);
        lin_student_vip.setOnClickListener(this);

        // Subscribes success(MessageEvent); onDestroy removes the subscription, so it lasts
        // exactly as long as the activity.
        EventBus.getDefault().register(this);

        loadingDialog = new LoadingDialog(this, "加载中");


        webSettings = webView.getSettings();//对相关配置进行设置
        webSettings.setJavaScriptEnabled(true);//设置支持Javascript
        webSettings.setDomStorageEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        // The hardware layer is used only when shouldOpenHardware agrees, which means on any brand
        // except samsung.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && shouldOpenHardware()) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }


        // Exposes this activity's @JavascriptInterface methods to page script as the object named
        // info, for example info.infoPay(3).
        webView.addJavascriptInterface(this, "info");

         // A certificationType of "7" opens on the student tab, with the same URL and styling that
         // tapping lin_student_vip produces.
         if(SpzUtils.getString("certificationType").equals("7")) {
             webView.loadUrl("https://h5.member.example/vip-h5/studentVip/index.html?token="+SpzUtils.getString("token"));

			 mView.setVisibility(View.INVISIBLE);
             mView1.setVisibility(View.VISIBLE);

             tv_literatur.setTextSize(18);
             tv_medical.setTextSize(14);

			 tv_literatur.setTextColor(getResources().getColor(R.color.color_000000));
			 tv_medical.setTextColor(getResources().getColor(R.color.color_666666));

			 tv_literatur.setTypeface(Typeface.DEFAULT_BOLD);
			 tv_medical.setTypeface(Typeface.DEFAULT);
			 // Keeps the flag in step with the student tab, so a first tap on lin_student_vip does
			 // no reload.
			 isEnjoy=false;
         }else{
             webView.loadUrl("https://h5.member.example/vip-h5/supremeVip/index.html?token="+SpzUtils.getString("token"));
         }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_member_service_agreement;
    }

    @Override
    public void initData() {

    }

    @Override
    public void error(String error) {
        loadingDialog.close();
        ToastUtils.show("服务器繁忙");
    }

    /**
     * Each tab reloads only when the other tab is showing. Starting with isEnjoy true, a tap on
     * lin_student_vip loads studentVip, bolds and enlarges tv_literatur to 18, shrinks tv_medical
     * to 14, and sets isEnjoy to false. A second tap on it changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_enjoy_vip:
			    if(!isEnjoy){
                    webView.loadUrl("https://h5.member.example/vip-h5/supremeVip/index.html?token=" +SpzUtils.getString("token"));
                    mView.setVisibility(View.VISIBLE);
                    mView1.setVisibility(View.INVISIBLE);
                    tv_medical.setTextSize(18);
				    tv_literatur.setTextSize(14);

				    tv_medical.setTextColor(getResources().getColor(R.color.color_000000));
				    tv_literatur.setTextColor(getResources().getColor(R.color.color_666666));

				    tv_medical.setTypeface(Typeface.DEFAULT_BOLD);
				    tv_literatur.setTypeface(Typeface.DEFAULT);
			    }
                isEnjoy=true;
            break;
            case R.id.lin_student_vip:
                if(isEnjoy){
                    webView.loadUrl("https://h5.member.example/vip-h5/studentVip/index.html?token=" +SpzUtils.getString("token"));

					mView.setVisibility(View.INVISIBLE);
					mView1.setVisibility(View.VISIBLE);

					tv_literatur.setTextSize(18);
					tv_medical.setTextSize(14);

					tv_literatur.setTextColor(getResources().getColor(R.color.color_000000));
					tv_medical.setTextColor(getResources().getColor(R.color.color_666666));
					tv_literatur.setTypeface(Typeface.DEFAULT_BOLD);
					tv_medical.setTypeface(Typeface.DEFAULT);
                }
                isEnjoy=false;
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so the loading dialog is shown there even
     * though infoPay runs on the WebView's JavaScript bridge thread.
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
    public void authenticationStudent(){
        Bundle bundle = new Bundle();
        bundle.putInt("student",1);
        IntentUtils.getIntents().Intent(this, AuthenticationActivity.class, bundle);

    }

    /**
     * Returns false only when Build.BRAND equals samsung, ignoring case. Every other brand returns
     * true at any SDK level.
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
    public void success(Object data) {
        loadingDialog.close();
        if(data instanceof WxPayBean){
            WxPayBean wxPayBean = (WxPayBean) data;
            // Code 0 means the server returned order data to pay with; any other code only shows
            // the server-busy toast.
            if(wxPayBean.getCode() == 0){
                /**
                 * 注册到微信
                 */
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(App.appContext, null);
                // The app id is registered with WeChat before the instance that sends the request
                // is created.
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
            }else{
                ToastUtils.show("服务器繁忙");
            }
        }else if(data instanceof PersonalBean){
            PersonalBean personalBean = (PersonalBean) data;
            // Stores the fresh user data returned by the user/getUserInfo request that the
            // MessageEvent handler sends.
            SpzUtils.putUserInfo(personalBean.getData());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN) // ThreadMode 设置在主线程中
    public void success(MessageEvent messageEvent) {
        // Only id 2 is handled; other ids are ignored.
        if(messageEvent.getId() == 2){
             // Reads certificationType again at this point, so a value that changed while the
             // activity was open picks the page that now fits it.
             if(SpzUtils.getString("certificationType").equals("7")) {
                 webView.loadUrl("https://h5.member.example/vip-h5/studentVip/index.html?token="+SpzUtils.getString("token"));

				 mView.setVisibility(View.INVISIBLE);
                 mView1.setVisibility(View.VISIBLE);

                 tv_literatur.setTextSize(18);
                 tv_medical.setTextSize(14);

				 tv_literatur.setTextColor(getResources().getColor(R.color.color_000000));
				 tv_medical.setTextColor(getResources().getColor(R.color.color_666666));

				 tv_literatur.setTypeface(Typeface.DEFAULT_BOLD);
				 tv_medical.setTypeface(Typeface.DEFAULT);
				 isEnjoy=false;

             }else{
                 webView.loadUrl("https://h5.member.example/vip-h5/supremeVip/index.html?token="+SpzUtils.getString("token"));
             }

            // Cleared so the user-info body is {} rather than carrying the last cardId.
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
