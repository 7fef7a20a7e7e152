/*
 * Shows one college video chosen by the "id" extra. It fetches the video, decides whether to play
 * it or only show its cover, fills the title, subtitle, source link and introduction, and then
 * asks for the collect state. success tells the replies apart by bean type: VideoBean comes first,
 * then CollectStatusBean, SuccesBean or CancelSuccesBean, which set which of the two star icons is
 * visible. The introduction appears either as an image or in a WebView page that receives the
 * title, filtered introduction and catalog through a script once the page finishes loading.
 */
package com.example.infoxmed_android.activity.college;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.VideoBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ShuoMClickableSpan;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.example.infoxmed_android.weight.dialog.MmemberDialog;
import com.example.infoxmed_android.weight.dialog.ShareDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VideoPlaybackActivity extends BaseActivity implements View.OnClickListener, MyView {

    /**
     * Request fields shared by getById, getCollectStatus and removeCollect. Only the removeCollect
     * path clears it before adding its fields.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter;
    {
        presenter=new MyPresenterImpl(this);
    }
    private String id;
    /**
     * Set by the VideoBean reply. The collect and share branches of onClick check it for null
     * before using it.
     */
    private VideoBean.DataBean data1;
    private JzvdStd jzVideoPlayerStandard;
    private ImageView iv_id;
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView tv_link;
    private ImageView titleShare;
    private ImageView titleLeftIco;
    private ImageView titleRightIco;
    /**
     * Shown when the video is collected, while titleRightIco is shown when it is not. Each handler
     * that touches these icons makes one visible and the other invisible.
     */
    private ImageView titleYesRightIco;
    private RelativeLayout rlCover;
    private ImageView ivCover;
    private ImageView ivTransmit;
    private WebView webView;


    @Override
    public int intiLayout() {
        return R.layout.activity_video_playback;
    }
    private  WebSettings webSettings = null;
    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        DotUtile.addUserUA(this,this.getResources().getString(R.string.ua_Video_details_page));
        id = getIntent().getStringExtra("id");
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        iv_id = findViewById(R.id.iv_id);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle=findViewById(R.id.tv_subtitle);
        tv_link = findViewById(R.id.tv_link);
        titleShare = findViewById(R.id.title_share);
        titleLeftIco = findViewById(R.id.title_leftIco);
        titleRightIco = findViewById(R.id.title_rightIco);
        titleYesRightIco = findViewById(R.id.title_yes_rightIco);
        rlCover=findViewById(R.id.rl_cover);
        ivCover=findViewById(R.id.iv_cover);
        ivTransmit=findViewById(R.id.iv_transmit);
        webView = findViewById(R.id.wb_id);
        titleLeftIco.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);
        titleShare.setOnClickListener(this);
        ivTransmit.setOnClickListener(this);

        webSettings = webView.getSettings();
        //WebView可使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // JavaScript is needed for the introduction page's vm.getInfo call; DOM storage is turned
        // off.
        webSettings.setDomStorageEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {//其他的使用默认的
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        if (Build.VERSION.SDK_INT >= 15) {
            // The hardware layer is used only on API 15 and later, and only when
            // MembersActivity.shouldOpenHardware() returns true.
            if (MembersActivity.shouldOpenHardware()) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
        // Registers this activity with the page's scripts under the name info.
        webView.addJavascriptInterface(this,"info");
        webView.setWebChromeClient(client);
    }

    /**
     * Alerts are passed straight to the default WebChromeClient handling.
     */
    WebChromeClient client = new WebChromeClient() {
        //Alert警告框
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };


    @Override
    public void initData() {
        // videoId stays in the map afterwards, so the later collect-status body also carries it.
        map.put("videoId", id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("college/video/getById", requestBody, VideoBean.class);
    }


    @Override
    public void success(Object data) {
        if (data instanceof VideoBean) {
            data1 = ((VideoBean) data).getData();

            // When getIsVip() returns 1, the player is set up only if a non-empty token is stored
            // and the ishy preference is true (true when it is unset). Otherwise rlCover shows the
            // cover from getVideoPic. Any other value plays the video directly.
            if (data1.getIsVip() == 1) {
                if (SpzUtils.getString("token")!=null&&!SpzUtils.getString("token").isEmpty()){
                    if (SpzUtils.getBoolean("ishy",true)){
                        jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                        jzVideoPlayerStandard.setUp(data1.getVideoUrl(), data1.getTitle());
                    }else {
                        rlCover.setVisibility(View.VISIBLE);
                        Glide.with(this).load(data1.getVideoPic()).into(ivCover);
                    }
                }else {
                    rlCover.setVisibility(View.VISIBLE);
                    Glide.with(this).load(data1.getVideoPic()).into(ivCover);
                }

            } else {
                jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                jzVideoPlayerStandard.setUp(data1.getVideoUrl(), data1.getTitle());
            }
            tv_title.setText(data1.getTitle());
            tv_subtitle.setText(data1.getSubTitle());

            // The whole origin link, from 0 to its length, becomes one ShuoMClickableSpan of type
            // 3. It is appended after a fixed label text.
            SpannableString spannableString = new SpannableString(data1.getOriginLink());
            spannableString.setSpan(new ShuoMClickableSpan(3, data1.getOriginLink(), this), 0, data1.getOriginLink().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv_link.append("视频转子互联网");
            tv_link.append(spannableString);
            // Filtered here so the page-finished callback can capture it. A null introduction
            // would make Pattern.matcher throw NullPointerException.
            String str= stringFilter(data1.getCourceIntroduction());
            //设置视频预览图
            Glide.with(this).load(data1.getVideoPic()).into(jzVideoPlayerStandard.posterImageView);

            // A non-empty introduction image replaces the web page. Only a null or empty image URL
            // loads the page into webView.
            if (data1.getCourseIntroductionPic()!=null&&!data1.getCourseIntroductionPic().isEmpty()){
                Glide.with(this).load(data1.getCourseIntroductionPic()).into(iv_id);
                iv_id.setVisibility(View.VISIBLE);
            }else {
                webView.setVisibility(View.VISIBLE);
                //加载数据
                webView.loadUrl("https://h5.app.example/videoEtails-h5/index.html");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // JSONObject.quote turns each value into a quoted, escaped literal, so a
                        // title containing double quotes still arrives as one argument. A null
                        // title or catalog becomes the text null through String.valueOf.
                        String script = "vm.getInfo(" + JSONObject.quote(String.valueOf(data1.getTitle())) + ","
                                + JSONObject.quote(str) + ","
                                + JSONObject.quote(String.valueOf(data1.getCatalog())) + ")";
                        // evaluateJavascript exists from KitKat onward; older systems run the
                        // script as a javascript: URL instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            webView.evaluateJavascript(script, null);
                        } else {
                            webView.loadUrl("javascript:" + script);
                        }
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load, so the introduction page is not
                        // shown.
                        handler.cancel();
                    }
                });
            }


            // Without a token the collect status is not requested, so both star icons keep their
            // layout visibility.
            if (SpzUtils.getString("token").isEmpty()){
                return;
            }

            // Because the map still holds videoId, this body carries videoId, category "3" and
            // itemId.
            map.put("category", "3");
            map.put("itemId", data1.getId());
            JSONObject jsonObject = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            //首次收藏状态
            presenter.getpost("system/getCollectStatus", requestBody, CollectStatusBean.class);
        } else if (data instanceof CollectStatusBean) {
            if (((CollectStatusBean) data).isData()) {
                //当前为收藏
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            } else {
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
                //当前为未收藏
            }
        } else if (data instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) data;
            // Only code 0 shows the toast and switches the icons; any other code changes nothing.
            if (succesBean.getCode() == 0) {
                ToastUtil.showImageToas(this, "收藏成功");
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            }
        } else if (data instanceof CancelSuccesBean) {
            CancelSuccesBean cancelSuccesBean = (CancelSuccesBean) data;
            if (cancelSuccesBean.getCode() == 0) {
                ToastUtil.showImageToas(this, "已取消收藏");
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_rightIco:
                  // Nothing happens before the video has loaded. Without a token the user is sent
                  // to LoginActivity instead of the collect dialog.
                  if (data1==null){
                      return;
                  }
                  if (SpzUtils.getString("token").isEmpty()){
                      IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                      return;
                  }
                DotUtile.addUserUA(this, "[APP]课程收藏", data1.getId() + "");
                // AddFolderDialog receives category 3 and the video id. Its listener only switches
                // the icons to the collected state.
                AddFolderDialog addFolderDialog = new AddFolderDialog(this, 3, data1.getId());
                addFolderDialog.setListener(new AddFolderDialog.onListener() {
                    @Override
                    public void OnListener() {
                        titleYesRightIco.setVisibility(View.VISIBLE);
                        titleRightIco.setVisibility(View.INVISIBLE);
                    }
                });
                addFolderDialog.show();
                break;
            case R.id.title_yes_rightIco:
                // Clearing drops videoId, so removeCollect receives only category and itemId; the
                // reply arrives in success as a CancelSuccesBean.
                map.clear();
                map.put("category", "3");
                map.put("itemId", data1.getId());
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("system/removeCollect", requestBody1, CancelSuccesBean.class);
                break;
            case R.id.title_share:
                if (data1==null){
                    return;
                }
                DotUtile.addUserUA(this, "[APP]课程分享", data1.getId() + "");
                // The share link is the share_video string followed by the id extra. The
                // introduction text is passed unfiltered.
                new ShareDialog(this,this,data1.getTitle(),data1.getCourceIntroduction(),getString(R.string.share_video)+id,"",data1.getVideoPic(),false).builder().show();
                break;
            case R.id.iv_transmit:
                // Users with a stored token get MmemberDialog; everyone else is sent to
                // LoginActivity.
                if (SpzUtils.getString("token")==null||SpzUtils.getString("token").isEmpty()){
                    IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                }else {
                    new MmemberDialog(this).builder().show();
                }

                break;
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress() returns true when the player consumed the press, for example when
        // leaving full screen, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player when the screen pauses, so playback does not continue after
        // leaving.
        Jzvd.releaseAllVideos();
    }
  //过滤特殊字符
    public static String stringFilter(String str) throws PatternSyntaxException {
        // The character class removes each colon, question mark and single quote, so a:b?c'd
        // becomes abcd. The fixed pattern always compiles, so the declared PatternSyntaxException
        // does not arise from it.
        String regEx = "[:?']";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }
}
