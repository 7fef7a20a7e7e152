/*
 * Shows a web page in a WebView and registers this activity with the page's JavaScript under the
 * name "info", so the page can ask for the token, the app version, speech input, a document
 * export, sharing, navigation or closing. Bridge calls arrive on a WebView background thread.
 * Methods that answer the page store their data in fields and post a numbered message to mHandler,
 * which runs on the main thread and calls back into the page through a javascript: URL. Links and
 * the token are kept to the host of the URL the activity was opened with.
 */
package com.example.infoxmed_android.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.OpenFileListActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.net.MyApiServices;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.weight.dialog.ShareDialog;
import com.example.infoxmed_android.weight.dialog.SpeechDialog;
import com.iflytek.cloud.RecognizerResult;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mTitleBar;
    private ImageView mTitleLeftIco;
    private TextView mTvTitle;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private Class<?> aClass;
    private String url;
    /**
     * Raw string of the latest speech recognition result, read by handler case 3; it is null until
     * the first result arrives.
     */
    private String resultBuffer;
    private WebSettings webSettings;
    /**
     * Voice type passed to getRecognize, sent back as the second argument of $voiceMsg; it is
     * empty until the first call.
     */
    private String mVoice = "";
    /**
     * Name of the page function that handler case 6 calls on back press, set by getFinishListener.
     */
    private String mVoidName;
    /**
     * Read from the intent: 1 (the default) shows the title bar, 2 hides it, and any other value
     * leaves the layout's own visibility.
     */
    private int isShowTitleBar;
    /**
     * Set by export and read later by the observer when the document arrives, so the file is saved
     * under whatever name the latest export call set.
     */
    private String mFileName;
    /**
     * Set only by getFinishListener and never cleared, so once the page registers, every later
     * back press goes to the page.
     */
    private boolean isFinishListener = false;
    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        // A missing extra defaults to 1, which shows the title bar.
        isShowTitleBar = getIntent().getIntExtra("isShowTitleBar",1);
        LogUtil.d(TAG, "initView:" + url);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleLeftIco = findViewById(R.id.title_leftIco);
        mTvTitle = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.wb_id);
        mProgressBar = findViewById(R.id.progressBar);
        if (isShowTitleBar==1){
            mTitleBar.setVisibility(View.VISIBLE);
        }else if (isShowTitleBar==2){
            mTitleBar.setVisibility(View.GONE);
        }
        webSettings = mWebView.getSettings();
        //隐藏WebView组件滚动条
        mWebView.setHorizontalScrollBarEnabled(false); //水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

        //让js可以和安卓交互
        webSettings.setJavaScriptEnabled(true);
        // Every @JavascriptInterface method below becomes callable from the page as
        // info.name(...); such calls run off the UI thread, which is why several of them post to
        // mHandler or use runOnUiThread.
        mWebView.addJavascriptInterface(this, "info");
        //允许Dom  文档对象模型
        webSettings.setDomStorageEnabled(true);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        //允许内容访问
        webSettings.setAllowContentAccess(true);
        mTitleLeftIco.setOnClickListener(this);
        // Both clients are fields, set up when the activity is constructed, so they already exist
        // when initView runs.
        mWebView.setWebChromeClient(client);
        mWebView.setWebViewClient(webViewClient);
        //webView组件长按事件,不消费
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning false leaves the long press unhandled, so the WebView's own long-press
                // handling still runs.
                return false;
            }
        });
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initData() {
        // initView must run first, because it sets both url and mWebView.
        mWebView.loadUrl(url);
    }
    //    js传递：getToKen获取token
    @JavascriptInterface
    public void getToKen() {
        // Only posts message 2; the handler checks the current page's host and reads the token on
        // the main thread, since WebView calls such as getUrl must run there.
        mHandler.sendEmptyMessage(2);
    }
    //    js传递：getVersionName获取app的VersionName
    @JavascriptInterface
    public void getVersionName() {
        // Handler case 5 sends the version name to the page's $getVersionName.
        mHandler.sendEmptyMessage(5);
    }
    //    js传递：clearCache清除缓存
    @JavascriptInterface
    public void clearCache() {
        // clearCache is a WebView call, so it is moved onto the UI thread; true also removes the
        // cache files on disk.
        runOnUiThread(() -> mWebView.clearCache(true));
    }
    //    js传递：openFileList打开已导出文件列表
    @JavascriptInterface
    public void openFileList() {
        IntentUtils.getIntents().Intent(this, OpenFileListActivity.class, null);
    }
    //    js传递：export导出文档
    @JavascriptInterface
    public void export(String listJson) {
        // Without write permission the call only asks for it and returns without exporting;
        // request code 1 is shared with getRecognize.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            try {
                // Expects a JSON object with content and fileName; bad JSON or a missing field
                // throws JSONException, which is only printed, so the page gets no reply.
                JSONObject jsonObject = new JSONObject(listJson.toString());
                String mContent = jsonObject.getString("content");
                mFileName = jsonObject.getString("fileName");
                // A new Retrofit client is built for each export, with the RxJava adapter so the
                // service returns an Observable and Gson as the converter.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(Urls.BASEURL)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                MyApiServices api = retrofit.create(MyApiServices.class);
                // map is a shared field, so each export overwrites its content and filename
                // entries before they become the JSON request body.
                map.put("content", mContent);
                map.put("filename", mFileName);
                String route = "system/generateDocx";
                Observable<ResponseBody> call = api.post(route, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))));
                // The request runs on an IO thread and the result comes back on the main thread,
                // where the observer writes the file and posts message 4.
                Observable<ResponseBody> observable = call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                observable.subscribe(observer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //    js传递：getRecognize语音识别返回
    @JavascriptInterface
    public void getRecognize(String voiceType) {
        // Same pattern as export: without audio permission the call only asks for it and does not
        // open the dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            // Stored before the dialog opens, so handler case 3 can send it back together with the
            // result.
            mVoice = voiceType;
            final SpeechDialog speechDialog = new SpeechDialog(BaseWebViewActivity.this);
            speechDialog.setListener(new SpeechDialog.onListener() {
                @SuppressLint("NewApi")
                @Override
                public void OnListener(RecognizerResult results) {
                    // Each result from the dialog replaces the stored one, posts message 3 to hand
                    // it to $voiceMsg, and closes the dialog.
                    resultBuffer = results.getResultString();
                    Log.d(TAG, "OnListener: " + resultBuffer);
                    mHandler.sendEmptyMessage(3);
                    speechDialog.dismiss();
                }
            });
            speechDialog.show();
        }
    }
    //    js传递：getFinish关闭
    @JavascriptInterface
    public void getFinish() {
        finish();
    }
    //    js传递：getFinishListener监听返回
    @JavascriptInterface
    public void getFinishListener(String finishName) {
        // Used unchanged as a JavaScript function name in handler case 6; for example "goBack"
        // makes the back key run javascript:goBack().
        mVoidName = finishName;
        isFinishListener = true;
    }
    //    传递：mTitleBar根据模式控制显示和隐藏1:不显示 2:显示
    @JavascriptInterface
    public void setShowTitleBar(int type) {
        // These codes run opposite to the isShowTitleBar extra: here 1 hides the bar and 2 shows
        // it, and other values do nothing.
        runOnUiThread(() -> {
            switch (type) {
                case 1:
                    mTitleBar.setVisibility(View.GONE);
                    break;
                case 2:
                    mTitleBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        });
    }
    //    js传递：skip跳转
    @JavascriptInterface
    public void skip(String sJumpType) {
        JumpUtil.mNewJump(this, sJumpType);
    }
    //    js传递：mJump跳转
    @JavascriptInterface
    public void mJump(String sJumpType) {
        // Same as skip: both names pass the page's string unchanged to JumpUtil.mNewJump.
        JumpUtil.mNewJump(this, sJumpType);
    }
    //    js传递：mScreenshotShare截图分享
    @JavascriptInterface
    public void mScreenshotShare(String sharePath) {
        // sharePath is handed to UMImage as the image source of the share panel.
        callWxLinkShare(sharePath);
    }
    //    js传递：getAISearchKeywords回传AI搜索关键词并关闭
    @JavascriptInterface
    public void getAISearchKeywords(String IdsType) {
        Bundle bundle = new Bundle();
        bundle.putString("content", IdsType);
        // Posts the keywords with code 1006 on the default EventBus for any subscriber, then
        // closes this screen.
        MessageEvent mMessageEvent = new MessageEvent(IdsType, 1006);
        EventBus.getDefault().post(mMessageEvent);
        finish();
        Log.d(TAG, "initView: " + IdsType);
    }
    //    js传递：mCallWxLinkShare微信分享
    @JavascriptInterface
    public void mCallWxLinkShare(String mutualTypeId) {
        try {
            // Expects share_title, share_subtitle, share_url and share_icon; if any is missing,
            // JSONException skips the dialog.
            JSONObject jsonObject = new JSONObject(mutualTypeId.toString());
            String mShare_title = jsonObject.getString("share_title");
            String mShare_subtitle = jsonObject.getString("share_subtitle");
            String mShare_url = jsonObject.getString("share_url");
            String mShare_icon = jsonObject.getString("share_icon");
            ShareDialog dialog;
            // An empty share_icon falls back to the app's share_icon string resource.
            dialog = new ShareDialog(this, BaseWebViewActivity.this, mShare_title, mShare_subtitle, mShare_url, "", (null != mShare_icon && !mShare_icon.isEmpty()) ? mShare_icon : getString(R.string.share_icon), false, true);
            dialog.mOnListener(new ShareDialog.OnListener() {
                @Override
                public void onChecked(String Msg) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = Msg;
                    // The chosen item travels as msg.obj and reaches the page 10 ms later through
                    // $shareCallBack in handler case 1.
                    mHandler.sendMessageDelayed(message, 10);
                }
            });
            dialog.builder().show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 微信分享调用
     */
    private void callWxLinkShare(String image) {
        UMImage thumb = new UMImage(this, image);
        // The share panel is limited to the two listed platforms, and umShareListener receives
        // each outcome.
        new ShareAction(this)
                .withMedia(thumb)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .open();
    }
    //分享回调监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(TAG, "onError: " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(TAG, "onError: " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(TAG, "onError: " + platform);
            // t may be null, so its message is logged only when present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(TAG, "onError: " + platform);
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only the title bar's left icon is handled: it steps back through the WebView history
        // first and closes the activity only when there is no history left.
        switch (view.getId()) {
            case R.id.title_leftIco:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the opened page's own site stays in this view with the bridge; another site
            // opens in the browser.
            if (isOwnSite(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtil.d(TAG, "no app opens " + url);
                }
            }
            // Returning true tells the WebView the navigation was handled here, both when it is
            // reloaded in this view and when it goes to another app.
            return true;
        }

    };

    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title keeps the previous text.
            if (title != null) {
                mTvTitle.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar is hidden at 100 and never made visible again, so later page loads in this
            // view show no progress.
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onBackPressed() {
        // With a page listener registered, back press calls the page's function instead of
        // leaving; the page must call getFinish itself to close.
        if (isFinishListener){
            mHandler.sendEmptyMessage(6);
        }else {
            super.onBackPressed();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Codes: 1 share choice, 2 token, 3 speech result, 4 export done, 5 version name, 6
            // page back listener.
            switch (msg.what) {
                case 1:
                    //分享回调
                    mWebView.loadUrl("javascript:$shareCallBack('" + msg.obj.toString() + "')");
                    break;
                case 2:
                    // The token goes only to a page of the site this view was opened with.
                    if (isOwnSite(mWebView.getUrl())) {
                        // The token is read from SpzUtils when the message is handled, so the page
                        // gets the value stored at that moment.
                        String mToken = SpzUtils.getString("token").toString();
                        mWebView.loadUrl("javascript:setToken('" + mToken + "')");
                    }
                    break;
                case 3:
                    mWebView.loadUrl("javascript:$voiceMsg('" + resultBuffer + "','" + mVoice + "')");
                    break;
                case 4:
                    mWebView.loadUrl("javascript:$exportSuccess()");
                    break;
                case 5:
                    mWebView.loadUrl("javascript:$getVersionName('" + SystemUtil.getVersionName(BaseWebViewActivity.this) + "')");
                    break;
                case 6:
                    mWebView.loadUrl("javascript:" + mVoidName + "()");
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    /**
     * Request body fields for export, reused across calls.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private Observer<ResponseBody> observer = new Observer<ResponseBody>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Network failures and HTTP error codes both end here; the user sees a toast, and the
            // page is not told.
            ToastUtil.showTextErrorToast(BaseWebViewActivity.this, "网络错误");
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            try {
                byte[] streamToByte = responseBody.bytes();
                // An empty body saves nothing and sends no reply to the page.
                if (streamToByte.length != 0) {
                    // The file goes to the app's external Download directory, in an export
                    // subfolder, under the name from the latest export call.
                    FileUtils.saveByteFile(BaseWebViewActivity.this, getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/export/", streamToByte, mFileName);
                    ToastUtil.showImageToas(BaseWebViewActivity.this, "导出成功");
                    // Message 4 calls the page's $exportSuccess.
                    mHandler.sendEmptyMessage(4);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /** Whether a page address is on the host of the url this view was opened with. */
    private boolean isOwnSite(String pageUrl) {
        String host = Uri.parse(url).getHost();
        return pageUrl != null && host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    @Override
    protected boolean isEnlargeFont() {
        return false;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webSettings = null;
        // Releases the WebView's resources when the activity ends, after the base class has run
        // its own onDestroy.
        mWebView.destroy();
    }
}
