/*
 * Shows the user's birthday poster as a web page and lets the user save or share a screenshot of
 * it. The page address is LinkWeb.birthday_share with the stored token appended. JavaScript and
 * DOM storage are on, and the activity is exposed to page scripts as "info". The left button
 * captures the WebView and writes the image into the system gallery. The right button captures it
 * and opens the Umeng share panel, limited to WeChat and Moments. Share callbacks record analytics
 * events, and onActivityResult and onDestroy pass activity results and cleanup on to UMShareAPI.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.hjq.toast.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *    desc   : 生日海报分享
 */
public class CakeShareActivity extends BaseActivity {

    private WebView mWebView;
    private WebSettings webSettings;
    /**
     * Latest capture of the WebView; both buttons overwrite it, and callWxLinkShare reads it.
     */
    private Bitmap bitmapFromView;

    @Override
    public int intiLayout() {
        return R.layout.activity_cake_share;
    }

    @Override
    public void initView() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("分享海报")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mWebView = findViewById(R.id.webView);
        webSettings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        webSettings.setJavaScriptEnabled(true);//允许JS
        // Page JavaScript reaches this activity through the global name "info".
        mWebView.addJavascriptInterface(this, "info");
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        webSettings.setAllowContentAccess(true);
        //禁止长按事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's default long-press
                // handling never runs.
                return true;
            }
        });
        String url = LinkWeb.birthday_share + SpzUtils.getString("token");
        mWebView.loadUrl(url);
        ImageView ivCakeShareLeft = findViewById(R.id.iv_cake_share_left);
        ImageView ivCakeShareRight = findViewById(R.id.iv_cake_share_right);

        ivCakeShareLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap recaptures the page and saves it, as long as a capture was produced.
                bitmapFromView = getBitmapFromView(mWebView);
                if (bitmapFromView != null) {
                    DotUtile.addUserUA(CakeShareActivity.this, getResources().getString(R.string.BIRTHDAY_SAVE_THE_POSTER));//保存海报
                    saveToSystemGallery(bitmapFromView);
                }
            }
        });

        ivCakeShareRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DotUtile.addUserUA(CakeShareActivity.this, getResources().getString(R.string.BIRTHDAY_share_button));//分享按钮
                // Recaptures every time so the shared image reflects the current page state, and
                // overwrites the stored bitmap.
                bitmapFromView = getBitmapFromView(mWebView);
                callWxLinkShare();
            }
        });
    }

    /**
     * Wraps the current capture in a UMImage. setDisplayList limits the share panel to the two
     * WeChat targets, and results go to umShareListener.
     */
    private void callWxLinkShare(){
        UMImage thumb = new UMImage(this, bitmapFromView);
        new ShareAction(this).withMedia(thumb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).open();
    }

    @Override
    public void initData() {

    }

    /**
     * 获取 webview 的Bitmap
     */
    public Bitmap getBitmapFromView(View view) {
        // Captures only the area the view currently occupies. For example, a 1080×1500 view gives
        // a 1080×1500 ARGB_8888 bitmap of 1080×1500×4 = 6,480,000 bytes. If createBitmap throws,
        // for instance on a zero width before layout, the catch returns null. If the failure comes
        // after creation, the bitmap is returned partly drawn.
        Bitmap returnedBitmap = null;
        try {
            mWebView.buildDrawingCache();
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnedBitmap;
    }

    /**
     * 存储图片
     */
    public void saveBitmap(Bitmap bitmap, String bitName) {
        ToastUtils.show("保存成功");
        String fileName;
        // The brand match is exact and case-sensitive, so only "Xiaomi" writes into DCIM/Camera;
        // every other brand writes into DCIM.
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        File file = new File(fileName);
        // Removes any file with the same name, so saving under an existing name replaces it.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)) {
                fos.flush();
                fos.close();
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), bitName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileName)));
    }

    /**
     * Only onStart does real work: it records which of the two offered platforms was chosen.
     * onCancel only logs, and the others are empty.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                DotUtile.addUserUA(CakeShareActivity.this, getResources().getString(R.string.BIRTHDAY_SHARE_WECHAT));//微信
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                DotUtile.addUserUA(CakeShareActivity.this, getResources().getString(R.string.BIRTHDAY_SHARE_CIRCLE_FRIENDS));//朋友圈
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Log.e(TAG, "onError: " + platform);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the results of the share apps launched by Umeng back to its SDK so it can
        // complete the share and fire umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the Umeng SDK drop what it holds for this activity once the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * 保存bitmap到本地
     */
    public void saveToSystemGallery(Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "picture");
        // mkdir creates only the last folder level, and its result is not checked; a missing
        // folder surfaces as FileNotFoundException below.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp such as "<millis>.jpg" keeps successive saves from overwriting
        // one another.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The stream is flushed and closed before the result is checked, so the handle is
            // released even when compression fails. A failed file is left on disk.
            boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!compressed) {
                ToastUtils.show("保存失败");
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        }

        // 其次把文件插入到系统图库
        try {
            // Adds the saved image to the media store under fileName. This throws
            // FileNotFoundException if the file has gone, which ends the save with a failure
            // toast.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("保存失败");
            return;
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request points at the file in picture/, so the media scanner indexes that copy
        // too.
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
        // Reached only when writing, media store insertion and the scan broadcast have all run
        // without an early return.
        ToastUtil.showImageToas(this, "保存成功");
    }
}
