/*
 * Opens a WebView with JavaScript enabled and loads a page from the configured web base URL, with
 * the stored token added as a query parameter. The title bar's back icon finishes the activity.
 */
package com.example.infoxmed_android.activity.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.Config;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * Task management of a certified user (the My tab's task entry): the server's task registration
 * page, signed in with the user's token.
 */
public class LaborRegistrationActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_labor_registration;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("任务管理")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(v -> finish());
    }

    @Override
    public void initData() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The token is read from SpzUtils at load time, giving a URL such as base +
        // "laborRegistration?token=abc".
        webView.loadUrl(Config.getInstance().getBaseWebUrl() + "laborRegistration?token=" + SpzUtils.getString("token"));
    }
}
