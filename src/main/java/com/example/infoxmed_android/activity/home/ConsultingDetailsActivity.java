/*
 * Shows one news article in a WebView loaded from the H5 page for the id in the launching intent,
 * with favourite and share actions in the title bar. initView sets up the page and the progress
 * bar. initData asks for the favourite state when a login token exists and always fetches the
 * article's title and subtitle for sharing. Replies arrive in success, which switches between the
 * two favourite icons and stores the share text. The shared map is cleared before each request
 * body is built, so keys from one request do not reach the next.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Build;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.NewsByIdBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.example.infoxmed_android.weight.dialog.ShareDialog;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 资讯详情 页面
 */
public class ConsultingDetailsActivity extends BaseActivity implements View.OnClickListener, MyView {

    private WebView webView;
    private ImageView titleLeftIco, titleRightIco, title_share, titleYesRightIco;

    /**
     * Parsed from the "id" string extra; used in the page URL, the request bodies and the share
     * link.
     */
    private int id;
    private ProgressBar progressBar;

    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Filled from the news/getNewsById reply; null until it arrives, and sharing then falls back
     * to defaults.
     */
    private String title;
    private String subtitle;

    @Override
    public void initView() {
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_Information_details_page));
        // parseInt throws NumberFormatException if the extra is missing or not a decimal integer,
        // so callers must pass the id as a numeric string.
        id = Integer.parseInt(getIntent().getStringExtra("id"));

        titleLeftIco = findViewById(R.id.title_leftIco);
        titleRightIco = findViewById(R.id.title_rightIco);
        titleYesRightIco = findViewById(R.id.title_yes_rightIco);
        title_share = findViewById(R.id.title_share);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.wb_id);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示


        // client is a field initializer, so it already exists when this line runs.
        webView.setWebChromeClient(client);

        titleLeftIco.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);
        title_share.setOnClickListener(this);

        //设置在5.0以上加载http图片
        if (Build.VERSION.SDK_INT > 21) {
            // Runs only on API 22 and above, because the check is > 21; this mode lets the HTTPS
            // page load HTTP images.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //是否显示网络图像
        webView.getSettings().setBlockNetworkImage(false);

        // The article id goes in the newsId query parameter of the H5 page.
        webView.loadUrl("https://h5.example/app-news-h5/index.html?newsId=" + id);
    }

    @Override
    public void initData() {
        // Favourite status is only queried when logged in. The title lookup for sharing is sent
        // for every user, whatever that reply.
        if (!SpzUtils.getString("token").isEmpty()) {
            // Cleared so keys left by an earlier request do not enter this body.
            map.clear();
            //收藏状态
            map.put("category", "2");
            // itemId is the int id while category is the string "2"; the same pair is sent to
            // system/removeCollect.
            map.put("itemId", id);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody body = RequestBody.
                    create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("system/getCollectStatus", body, CollectStatusBean.class);
        }
        // Cleared again because category and itemId from the status request would otherwise remain
        // in the map.
        map.clear();
        map.put("newsId", id);
        JSONObject jsonObject1 = new JSONObject(map);
        RequestBody body1 = RequestBody.
                create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject1));
        presenter.getpost("news/getNewsById", body1, NewsByIdBean.class);
    }


    /**
     * Only onProgressChanged adds behaviour; the alert and title overrides just call the
     * superclass.
     */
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
            progressBar.setProgress(newProgress);
            // The bar is hidden once progress reaches 100 and is not made visible again for later
            // loads.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;

            case R.id.title_rightIco:   //加入收藏
                // Without a token the user is sent to login and no dialog opens.
                if (SpzUtils.getString("token").isEmpty()) {
                    //进入登录页面
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                    return;
                }

                // The dialog gets category 2 and the article id; when it calls back, the icons
                // switch to the favourited state.
                AddFolderDialog addFolderDialog = new AddFolderDialog(this, 2, id);
                addFolderDialog.setListener(new AddFolderDialog.onListener() {
                    @Override
                    public void OnListener() {
                        titleYesRightIco.setVisibility(View.VISIBLE);
                        titleRightIco.setVisibility(View.INVISIBLE);
                    }
                });
                addFolderDialog.show();
                break;

            case R.id.title_yes_rightIco:    //取消收藏
                // Removes the favourite; the icons change only in success, once a CancelSuccesBean
                // with code 0 arrives.
                map.clear();
                map.put("category", "2");
                map.put("itemId", id);
                JSONObject yes_rightIco = new JSONObject(map);
                RequestBody yes_rightIco_body = RequestBody.
                        create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(yes_rightIco));
                presenter.getpost("system/removeCollect", yes_rightIco_body, CancelSuccesBean.class);
                break;
            case R.id.title_share:  //分享
                // The title falls back to "资讯" and the subtitle to the title, which can still be
                // null if the news reply has not arrived; the link is the share_consult string
                // followed by the id.
                ShareDialog shareDialog1 = new ShareDialog(this, this,
                        (title == null || title.isEmpty()) ? "资讯" : title,
                        (subtitle == null || subtitle.isEmpty()) ? title : subtitle,
                        getString(R.string.share_consult) + id, "",
                        getString(R.string.share_icon), false);
                shareDialog1.builder().show();
                break;
        }
    }


    @Override
    public void success(Object result) {

        // Handles each reply by its type: the status and add/remove results switch between the two
        // favourite icons, and the news reply stores the share text.
        if (result instanceof CollectStatusBean) { //收藏状态
            // true means already favourited, so the filled icon is shown and the add icon hidden.
            if (((CollectStatusBean) result).isData()) {
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            } else {
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof SuccesBean) {    //收藏
            // Only code 0 counts as success; any other code leaves the icons unchanged and shows
            // no toast.
            if (((SuccesBean) result).getCode() == 0) {
                ToastUtil.showImageToas(this, "收藏成功");
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            }
        } else if (result instanceof CancelSuccesBean) {
            if (((CancelSuccesBean) result).getCode() == 0) {
                ToastUtil.showImageToas(this, "已取消收藏");
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        } else if (result instanceof NewsByIdBean) {
            NewsByIdBean newsByIdBean = (NewsByIdBean) result;
            // A reply without data leaves title and subtitle as they were.
            if (null != newsByIdBean.getData()) {
                NewsByIdBean.DataBean data = newsByIdBean.getData();
                this.title = data.getTitle();
                this.subtitle = data.getSubtitle();
            }
        }
    }

    @Override
    public void error(String msg) {

    }


    @Override
    public int intiLayout() {
        return R.layout.activity_consulting_details;
    }
}
