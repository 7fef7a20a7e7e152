/*
 * Bottom sheet that hosts the AI translation web page in a WebView. The URL carries the saved
 * token, a docId and a category. When category is 2, the page receives mContent through its
 * $setContent function once it has fully loaded. Dismissing the sheet calls the page's $closedWs
 * function.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.SpzUtils;

import org.json.JSONObject;

/**
 * ai翻译 dialog
 */
public class AiTranslationDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private WebView mWebView;
    private WebSettings webSettings;
    private int mDocId;
    private String mContent;
    /**
     * Defaults to 1, which the docId constructor keeps; mDocId stays 0 when the content
     * constructor is used.
     */
    private int mCategory = 1;

    public AiTranslationDialog(Context context, int mDocId) {
        super(context);
        this.mDocId = mDocId;
        initView();
    }

    /**
     * ai翻译
     *
     * @param context
     * @param category 翻译的分类
     * @param content  翻译的内容
     */
    public AiTranslationDialog(Context context, int category, String content) {
        super(context);
        this.mCategory = category;
        this.mContent = content;
        initView();
    }

    private void initView() {
        mWebView = mDialog.findViewById(R.id.webView);
        webSettings = mWebView.getSettings();
        mWebView.setHorizontalScrollBarEnabled(false);

        mWebView.setVerticalScrollBarEnabled(false); // 去除滚动条

        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // Exposes this object to the page's JavaScript under the name info.
        mWebView.addJavascriptInterface(this, "info");
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);// 设置允许访问文件数据
        webSettings.setAllowContentAccess(true);
        mDialog.setOnDismissListener(this);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Token, docId and category are concatenated as they are onto LinkWeb.aiTranslate. For
        // example, docId 0 with category 2 ends the URL with &docId=0&category=2.
        mWebView.loadUrl(LinkWeb.aiTranslate + SpzUtils.getString("token") + "&docId=" + mDocId + "&category=" + mCategory);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Content is pushed only when progress reaches 100 and only for category 2; for
                // category 1 nothing is sent after the load.
                if (newProgress == 100) {
                    if (mCategory == 2) {
                        Log.d("TAG", "onProgressChanged: " + mContent);
                        // 内容作为转义后的JS字符串传入，避免引号等字符破坏脚本
                        mWebView.evaluateJavascript("$setContent(" + JSONObject.quote(mContent) + ")", null);
                    }
                }
            }
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Runs on every dismissal because initView registered this object as the dialog's dismiss
        // listener.
        mWebView.loadUrl("javascript:$closedWs()");

    }


    @Override
    public int getLayoutId() {
        return R.layout.ai_translation_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }


}
