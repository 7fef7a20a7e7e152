/*
 * Displays one research-progress item received as the serialized "data" extra. Its title and HTML
 * content are merged into one HTML page that is loaded into a WebView. An "original" link opens
 * LiteratureActivity for the item's documentId. Without the extra, initView returns right after
 * building the title bar.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ResearchProgressListBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

public class ClinicalPathwayDetailsActivity extends BaseActivity {

    private WebView wbId;
    //详情页的html模板，%s处填入标题
    private String string = "<!DOCTYPE html>" +
            "<html lang=\"zh-CN\">" +
            "<head>" +
            "<meta charset=\"UTF-8\">" +
            "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
            "<title>Document</title>" +
            "<style>" +
            "* {" +
            "margin: 0;" +
            "padding: 0;" +
            "box-sizing:border-box;" +
            "}" +
            "body {" +
            "width: 100vw;" +
            "padding: 20px;" +
            "}" +
            "p{ " +
            "font-size: 14px;" +
            "word-break: break-all;" +
            "}" +
            " img { min-width: 50vw;" +
            "max-width: 90vw;" +
            " margin: 0 auto; " +
            "</style>" +
            "</head>" +
            " <body>" +
            "<h2 style=\"font-size: 18px; font-weight: 700; text-align: center; \">%s</h2>";
    @Override
    public void initView() {
        //新建标题栏
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setTitleText("详情")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        ResearchProgressListBean.DataBean dataBean = (ResearchProgressListBean.DataBean) getIntent().getSerializableExtra("data");
        // When the extra is absent, the WebView is left unconfigured and the link gets no
        // listener.
        if (dataBean == null) {
            return;
        }
        wbId = findViewById(R.id.wb_id);
        TextView tvOriginal = findViewById(R.id.tv_original);
        WebSettings settings = wbId.getSettings();
        //隐藏滚动条
        wbId.setHorizontalScrollBarEnabled(false);//水平滚动条
        wbId.setVerticalScrollBarEnabled(false); //垂直滚动条
        settings.setLoadsImagesAutomatically(true);//加载图片
        settings.setDefaultTextEncodingName("utf-8");
        // The wide viewport and overview mode, together with the template's viewport meta tag, fit
        // the page to the screen width.
        settings.setUseWideViewPort(true);//使用宽视口
        settings.setLoadWithOverviewMode(true);
        // Every % in the content is doubled so that String.format prints it literally, leaving the
        // template's %s as the only format specifier, which takes the title. For example, "50%
        // rate" becomes "50%% rate" and is shown as "50% rate".
        String string1 = String.format(this.string + dataBean.getContent().replaceAll("%", "%%") + "</body>" +
                "</html>", dataBean.getTitle());
        // With a null base URL the page loads as about:blank, so relative links and images in the
        // content have no origin to resolve against.
        wbId.loadDataWithBaseURL(null, string1, "text/html", "utf-8", null);

        // A documentId of 0 is taken to mean there is no source document, so the link is hidden;
        // its listener is still set below.
        if (dataBean.getDocumentId() == 0) {
            tvOriginal.setVisibility(View.GONE);
        }
        tvOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A usage event is recorded before the user is sent to the literature page.
                DotUtile.addUserUA(ClinicalPathwayDetailsActivity.this, getResources().getString(R.string.ua_Research_progress_details_page));
                Bundle bundle = new Bundle();
                // The id is handed over as a String under the key "id".
                bundle.putString("id", String.valueOf(dataBean.getDocumentId()));
                IntentUtils.getIntents().Intent(ClinicalPathwayDetailsActivity.this, LiteratureActivity.class, bundle);
            }
        });
    }
    @Override
    public void initData() {
    }
    @Override
    public int intiLayout() {
        return R.layout.activity_clinical_pathway_details;
    }
}
