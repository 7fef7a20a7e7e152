/*
 * Shows a disease-code lookup web page inside a WebView under a title bar whose back icon closes
 * the screen. The page can also close the screen itself through a JavaScript bridge. A chrome
 * client mirrors load progress onto a progress bar and hides the bar once loading completes.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

public class ToolsDiseaseCodeActivity extends BaseActivity {


    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public int intiLayout() {
        return R.layout.activity_tools_disease_code;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("疾病编码")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        webView = (WebView) findViewById(R.id.wb_id);
        WebSettings webSettings = webView.getSettings();
        //隐藏横向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //隐藏纵向滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置供js调用的接口
        webView.addJavascriptInterface(this, "info");

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 设置 可以访问文件
        webSettings.setAllowFileAccess(true);
        //允许内容访问
        webSettings.setAllowContentAccess(true);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The chrome client reports progress from 0 to 100. The bar follows every step and is set
        // to GONE once the value reaches exactly 100.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                // The page is requested only after the settings, the bridge and the progress
                // client are in place. Changes made after this call might not apply to the first
                // load.
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl("https://h5.medtools.example/ICD-tree-h5/#/");
    }


    /**
     * 供网页调用，关闭当前页面
     */
    @JavascriptInterface
    public void getFinish() {
        // The activity is registered under the name "info", so the page can call info.getFinish().
        // Only methods marked @JavascriptInterface can be reached this way. The bridge may call
        // this off the main thread, and finish() closes the activity the same as the back icon
        // does.
        finish();
    }

    @Override
    public void initData() {

    }
}
