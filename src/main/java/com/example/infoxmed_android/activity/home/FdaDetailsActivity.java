/*
 * Shows one news item passed in as a Serializable "data" extra. Its HTML body goes into a WebView,
 * and when the item has a video URL a JzvdStd player is shown with it. All the work happens in
 * initView; initData is empty.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NewsListByCategoryIdBean;
import com.example.infoxmed_android.utile.TitleBuilder;

/*
* Fda新闻资讯详情
* */
public class FdaDetailsActivity extends BaseActivity {

    private JzvdStd jzVideoPlayerStandard;

    @Override
    public int intiLayout() {
        return R.layout.activity_fda_details;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("详情").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        // Needs a "data" extra of exactly NewsListByCategoryIdBean.DataBean, or the cast fails.
        NewsListByCategoryIdBean.DataBean data = (NewsListByCategoryIdBean.DataBean) getIntent().getSerializableExtra("data");
        WebView webView = findViewById(R.id.webview);
        // Loading a null body would show an empty page.
        webView.loadDataWithBaseURL(null, data.getContentHtml(), "text/html", "utf-8", null);
        // The player is shown only when tvUrl is non-null and non-empty; otherwise it is hidden.
        if (data.getTvUrl() != null && !data.getTvUrl().isEmpty()) {
            jzVideoPlayerStandard.setUp(data.getTvUrl(), data.getTitle());
            // Glide loads the poster frame from the same video URL.
            Glide.with(this).load(data.getTvUrl()).into(jzVideoPlayerStandard.posterImageView);
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
        } else {
            jzVideoPlayerStandard.setVisibility(View.GONE);
        }
        WebSettings webSettings = webView.getSettings();
        // SINGLE_COLUMN lays the content out to fit the screen width, and the on-screen zoom
        // buttons are hidden.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
    }

    @Override
    public void initData() {

    }
}
