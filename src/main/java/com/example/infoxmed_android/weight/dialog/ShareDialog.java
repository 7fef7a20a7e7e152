/*
 * Bottom sheet with three share targets and a cancel button, built on Umeng ShareAction. The
 * caller constructs it, calls builder() to inflate and configure the Dialog, and then calls
 * show(). Until builder() runs, dialog is null, so show and cancle do nothing. With isTranslate
 * set, builder also posts the title to a translate endpoint. success then replaces title, so the
 * shared title depends on whether the reply arrives before the user taps. When the UA flag is set,
 * each target also reports a query string to mOnListener.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.TranslateBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 分享弹窗
 */
public class ShareDialog implements View.OnClickListener, MyView {

    private Context context;
    private Dialog dialog;
    private View view;
    private Activity activity;
    /**
     * sutitle becomes the share description and subtitle becomes a prefix to the title.
     */
    private String title, share_icon, url, subtitle, sutitle;
    /**
     * Reused as the request body map for the translate call, with only the text key set.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private boolean isTranslate;
    /**
     * Set only by the second constructor; when true, share clicks are reported to mOnListener.
     */
    private boolean mIsUA;
    public ShareDialog(Context context, Activity activity, String title,String sutitle, String url, String subtitle, String share_icon,boolean isTranslate) {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.sutitle = sutitle;
        this.url = url;
        this.subtitle = subtitle;
        this.share_icon = share_icon;
        this.isTranslate = isTranslate;
    }

    public ShareDialog(Context context, Activity activity, String title,String sutitle, String url, String subtitle, String share_icon,boolean isTranslate,boolean is) {
        this.context = context;
        this.activity = activity;
        this.title = title;
        this.sutitle = sutitle;
        this.url = url;
        this.subtitle = subtitle;
        this.share_icon = share_icon;
        this.isTranslate = isTranslate;
        this.mIsUA = is;
    }

    /**
     * Must be called before show(). It returns this so the two calls can be chained.
     */
    public ShareDialog builder() {
        if (isTranslate){
            map.put("text",title);
            JSONObject jsonObject = new JSONObject(map);
            // The map is serialised to JSON and sent with a UTF-8 JSON content type. The reply
            // comes back through success or error below.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("home/translate", body, TranslateBean.class);
        }
        view = LayoutInflater.from(context).inflate(R.layout.layout_share, null);
        TextView tv_shape_cancel = view.findViewById(R.id.tv_shape_cancel);
        LinearLayout lin_share_wx = view.findViewById(R.id.lin_share_wx);
        LinearLayout lin_share_wxfriend = view.findViewById(R.id.lin_share_wxfriend);
        LinearLayout lin_share_link = view.findViewById(R.id.lin_share_link);
        tv_shape_cancel.setOnClickListener(this);
        lin_share_wx.setOnClickListener(this);
        lin_share_wxfriend.setOnClickListener(this);
        lin_share_link.setOnClickListener(this);

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Clearing the decor padding together with MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return this;
    }


    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 关闭分享
     */
    public void cancle() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. Each share case reports first when the UA flag is set,
        // then performs its action and closes the sheet.
        switch (v.getId()) {
            case R.id.tv_shape_cancel:
                cancle();
                break;
            //微信好友
            case R.id.lin_share_wx:
                if (mIsUA){
                    if (mOnListener != null){
                        // shareType is 1 for WEIXIN, 3 for copy link and 2 for WEIXIN_CIRCLE, in
                        // the same pageName format.
                        mOnListener.onChecked("pageName=邀请好友&shareType=1");
                    }
                }
                callWxLinkShare();
                cancle();
                break;
            //复制链接
            case R.id.lin_share_link:
                if (mIsUA){
                    if (mOnListener != null){
                        mOnListener.onChecked("pageName=邀请好友&shareType=3");
                    }
                }
                ClipboardManager cm = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(url);
                ToastUtil.showImageToas(activity,"复制成功");
                cancle();
                break;
            //朋友圈
            case R.id.lin_share_wxfriend:
                if (mIsUA){
                    if (mOnListener != null){
                        mOnListener.onChecked("pageName=邀请好友&shareType=2");
                    }
                }
                callWxLinkShareCircle();
                cancle();
                break;

        }
    }

    /**
     * 微信分享
     */
    private void callWxLinkShare() {
        // Both share targets use the same media and callback; only the SHARE_MEDIA platform
        // differs.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(getUMSharerMedia()).setCallback(umShareListener).share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // On a reported success, a daily-task completion is posted with taskName 分享文献. Its result
        // is only logged.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("taskName", "分享文献");
            OkHttpUtils.build().postAsync(Urls.BASEURL + "sign/finishDailyTask",map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Log.e("ContentValues", "onResponse: "+e.toString());
                }

                @Override
                public void onResponse(String response) {
                    Log.e("ContentValues", "onResponse: "+response);
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * 微信朋友圈分享
     */
    private void callWxLinkShareCircle() {
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(getUMSharerMedia()).setCallback(umShareListener).share();
    }


    /**
     * Builds the link card. For subtitle 综述 and title X, the card title is 综述X; a null subtitle
     * leaves the title alone. A null or empty sutitle becomes a string of spaces, so the
     * description is never empty.
     */
    private UMWeb getUMSharerMedia() {
        UMImage shareImg = new UMImage(context, share_icon);
        UMWeb web = new UMWeb(url);
        if (subtitle != null) {
            web.setTitle(subtitle + title);//标题
        } else {
            web.setTitle(title);//标题
        }
        web.setThumb(shareImg);    //缩略图
        web.setDescription(sutitle != null && sutitle.length() > 0 ? sutitle : "       ");  //描述
        return web;
    }

    @Override
    public void success(Object obj) {
        // Only a TranslateBean changes state. Its data replaces title for every later share.
        if (obj instanceof TranslateBean){
            title = ((TranslateBean) obj).getData();
        }
    }

    @Override
    public void error(String msg) {

    }

    public void mOnListener(OnListener listener){
        this.mOnListener = listener;
    }

    public interface OnListener{
        void onChecked(String s);
    }

    /**
     * Public, and also settable through mOnListener(listener); null means no reporting.
     */
    public OnListener mOnListener;
}
