/*
 * Shows a web page in a WebView and lets its script call back into the app through a bridge named
 * "info". Every link loads in the same WebView, and onPageStarted records each new URL in
 * currentUrl. getVersionName hands message 1 to mHandler, which answers by running the page's
 * $getVersionName with the app version. mJump forwards its JSON to JumpUtil only while
 * isServicePage finds currentUrl on the service page's scheme, host and port.
 */
package com.example.infoxmed_android.fragment.service;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SystemUtil;

public class ServiceFragment extends BasesFragment {
    private WebView webview;
    private WebSettings webSettings = null;
    /**
     * volatile because it is written from the WebView client callbacks and read in bridge methods,
     * which run on a separate bridge thread, not the UI thread.
     */
    private volatile String currentUrl;


    @Override
    public void initViews(View mView) {
        webview = mView.findViewById(R.id.webView);
        webSettings = webview.getSettings();
        //JS
        webSettings.setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are reachable, so page script can call
        // info.getVersionName() and info.mJump(json).
        webview.addJavascriptInterface(this, "info");
        // 是否启用本地 DOM 存储 API
        webSettings.setDomStorageEnabled(false);
        //横向
        webview.setHorizontalScrollBarEnabled(false);
        //纵向
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebChromeClient(client);
        // 屏蔽长按
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webview.loadUrl(LinkWeb.chatGptServicePage);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are not handed to another app; returning true tells the WebView the load
                // was already handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set at each navigation start, including links reloaded above, so isServicePage
                // checks the page now loading.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    private boolean isServicePage() {
        String url = currentUrl;
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(LinkWeb.chatGptServicePage);
        String scheme = base.getScheme();
        String baseHost = base.getHost();
        String pageHost = page.getHost();
        return scheme != null && scheme.equalsIgnoreCase(page.getScheme())
                && (baseHost == null ? pageHost == null : baseHost.equalsIgnoreCase(pageHost))
                && base.getPort() == page.getPort();
    }

    @JavascriptInterface
    public void getVersionName() {
        // Bridge calls arrive off the UI thread, so the WebView call is posted to mHandler as
        // message 1.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 由 JS 调用进行页面跳转
     */
    @JavascriptInterface
    public void mJump(String json) {
        // Calls from pages on any other origin are dropped without feedback.
        if (!isServicePage()) {
            return;
        }
        JumpUtil.mNewJump(getActivity(), json);
    }

    //Handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The version string is pasted inside single quotes into a javascript: URL that runs
            // the page's $getVersionName with it as the argument.
            if (msg.what == 1) {
                // 回传版本号给 JS
                webview.loadUrl("javascript:$getVersionName('" + SystemUtil.getVersionName(getActivity()) + "')");
            }
            return false;
        }
    });

    @Override
    public int getLayout() {
        return R.layout.fragment_service;
    }

    @Override
    public void loadData() {

    }

    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };
}
