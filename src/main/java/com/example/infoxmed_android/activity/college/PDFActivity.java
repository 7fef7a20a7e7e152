/*
 * Opens a document in-app as a PDF or hands it to another app. initView reads title, author, id,
 * url and type from the Intent and sets up the title bar, then initDatas either uses the given url
 * or asks the server for the document by id, and the PdfBean reply in success supplies the url.
 * initSuccess downloads .pdf files, showPdf renders them from app storage, and the handler either
 * hides the progress bar or, on a render error, deletes the file and downloads it once more. The
 * same success callback also takes collect-status and collect/cancel replies that swap the two
 * collect icons, and the shared map carries every request body.
 */
package com.example.infoxmed_android.activity.college;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.SplitScreenActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.PdfBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AddFolderDialog;
import com.example.infoxmed_android.weight.dialog.ShareDialog;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PDFActivity extends BaseActivity implements MyView, View.OnClickListener {

    private String title;
    private String author;
    private ProgressBar pb_main_download;
    private ImageView titleYesRightIco;
    private ImageView title_share;
    /**
     * Shared request-body builder. In this activity it is cleared only before the remove-collect
     * request, so the collect-status request built in success also still holds documentId.
     */
    private HashMap<String, Object> map= new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView titleLeftIco;
    /**
     * Stays 0 when the Intent has no "id" extra, and is replaced by the server's id once the
     * PdfBean arrives.
     */
    private int id;
    /**
     * Comes from the Intent or from the PdfBean reply. Its last three characters decide in
     * initSuccess whether the file is downloaded, and its file name locates the local copy.
     */
    private  String fileUrl;
    private ImageView titleRightIco;
    private TextView tv_page;
    private PDFView pdf;
    private PdfBean.DataBean data;
    /**
     * Path of the local copy, set in showPdf and used by the handler to delete the file after a
     * render error.
     */
    private String files;

    @Override
    public int intiLayout() {

        return R.layout.activity_pdf;
    }
    @Override
    public void initView() {

        title = getIntent().getStringExtra("title");
        author = getIntent().getStringExtra("author");
        String ids = getIntent().getStringExtra("id");
        // Without the extra, id keeps its default 0, and initDatas then sends that 0 as
        // documentId.
        if (ids !=null){
            this.id = Integer.parseInt(ids);
        }
        fileUrl = getIntent().getStringExtra("url");
        //type=9999 临床路径
        int type = getIntent().getIntExtra("type",0);
        pdf = (PDFView) findViewById(R.id.pdfView);
        tv_page = (TextView) findViewById(R.id.tv_page);
        titleLeftIco =  findViewById(R.id.title_leftIco);
        pb_main_download = (ProgressBar) findViewById(R.id.pb_main_download);
        titleRightIco = findViewById(R.id.title_rightIco);
        titleYesRightIco = findViewById(R.id.title_yes_rightIco);
        title_share = findViewById(R.id.title_share);
        TextView title_text = findViewById(R.id.title_text);
        ImageView icon_split_screen = findViewById(R.id.icon_split_screen);
        titleLeftIco.setOnClickListener(this);
        titleRightIco.setOnClickListener(this);
        titleYesRightIco.setOnClickListener(this);
        title_share.setOnClickListener(this);
        icon_split_screen.setOnClickListener(this);
        // Type 1 keeps the default title text and hides only share. Type 9999 shows the
        // split-screen button and hides share and collect. Every other value logs the data-details
        // page and shows the passed title.
        if (type==1){
            title_share.setVisibility(View.GONE);
        }else if(type==9999){
            DotUtile.addUserUA(this,getResources().getString(R.string.ua_Clinical_Pathway_Details_Page));//临床路径详情
            title_text.setText("详情");
            title_share.setVisibility(View.GONE);
            titleRightIco.setVisibility(View.GONE);
            icon_split_screen.setVisibility(View.VISIBLE);
        }else {
            DotUtile.addUserUA(this,getResources().getString(R.string.ua_Data_details_page));
            //学习中心文件
            title_text.setText(title);
        }
    }

    @Override
    public void initData() {
        initDatas();

    }

    /**
     * A non-empty url skips the server lookup. Otherwise the getById reply reaches
     * success(PdfBean), which sets fileUrl and calls initSuccess. The handler's retry also comes
     * back here, and because fileUrl is set by then it goes straight to the download.
     */
    private void initDatas() {
        if(fileUrl!=null && !fileUrl.isEmpty()){
            initSuccess();
        }else {
            map.put("documentId", id);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("college/document/getById", requestBody, PdfBean.class);
        }
    }

    private void showPdf() {
        // Both this path and the one handed to split-screen are getFilesDir() plus the url's file
        // name, so rendering works only if the download left the file there.
        files = getFilesDir()+"/"+ FileUtils.getNameFromUrl(fileUrl);
        pdf.fromFile(new File(getFilesDir()+"/"+ FileUtils.getNameFromUrl(fileUrl)))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(myPage)
                // allows to draw something on the current page, usually visible in the middle of the screen
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                // allows to draw something on all pages, separately for every page. Called only for visible pages
                .onDrawAll(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // page is zero-based, so the label adds one: page 0 of 12 shows "1/12".
                        myPage = page;
                        tv_page.setText((page +1)+"/"+pageCount);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {

                        Message message = new Message();
                        message.what = 2;
                        // Failure is routed through the handler so the file is deleted and the
                        // download retried once on the main thread.
                        handler.sendMessage(message);
                    }
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(10)
                .load();


        // Posted as soon as load() is called rather than from a load callback, so the progress bar
        // is hidden and the page label shown straight away.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
    }
    final int progres =0;
    //1 成功 2 失败后删除文件重新加载
    private boolean reloaded;
    /**
     * Built as a field while the activity is constructed on the main thread, so it uses the main
     * Looper and both cases may touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:
                    pb_main_download.setVisibility(View.GONE);
                    tv_page.setVisibility(View.VISIBLE);
                    break;
                case 2:
                   FileUtils.deleteFile(new File(files));
                    // A file that fails again after one fresh download is not fetched a third time.
                    if (reloaded) {
                        ToastUtil.showTextErrorToast(PDFActivity.this, "文件无法打开");
                        break;
                    }
                    // Set before initDatas so that a second failure from the re-downloaded file
                    // takes the branch above.
                    reloaded = true;
                    initDatas();
                    // Shows the progress bar again for the new download and hides the page label
                    // until the new file renders.
                    pb_main_download.setVisibility(View.VISIBLE);
                    tv_page.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Last page reported by the viewer. It is reused as the default page on reload and sent to
     * split-screen as "index".
     */
    int myPage = 0;
    /**
     * On success the file is rendered by showPdf, and progress values feed the bar directly. On
     * failure the bar is hidden and a toast shown on the UI thread, with no retry.
     */
    private void downloadFile() {
        OkHttpUtils.build().download(this, fileUrl, new OkHttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                showPdf();
            }

            @Override
            public void onDownloading(int progress) {
                Log.i("JAVA", "onDownloading" + progress);
                pb_main_download.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                Log.i("JAVA", "onDownloadFailed");
                runOnUiThread(() -> {
                    pb_main_download.setVisibility(View.GONE);
                    ToastUtil.showTextErrorToast(PDFActivity.this, "下载失败");
                });
            }
        });
    }

    @Override
    public void success(Object data) {
        // Replies are told apart by their bean class, not by which request produced them.
        if(data instanceof PdfBean){
            // A non-zero code leaves fileUrl unset, so when the Intent had no url nothing is
            // shown.
            if(((PdfBean) data).getCode()==0){
                this.data = ((PdfBean) data).getData();
                id = ((PdfBean) data).getData().getId();
                fileUrl = ((PdfBean) data).getData().getFileUrl();
                // Collect status is requested only for a non-zero id and when a login token is
                // stored; guests keep the icons from the layout.
                if(id!=0&&!SpzUtils.getString("token").isEmpty()){
                    map.put("category", "4");
                    map.put("itemId", id);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    presenter.getpost("system/getCollectStatus",requestBody, CollectStatusBean.class);
                }
                // Called whether or not the status request was sent, so the document also loads
                // for guests.
                initSuccess();
            }
        }else if(data instanceof CollectStatusBean){
            // True shows the collected icon and hides the uncollected one; INVISIBLE keeps both
            // slots in the layout.
            if(((CollectStatusBean) data).isData()){
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            }else {
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }else if(data instanceof SuccesBean){
            if(((SuccesBean) data).getCode()==0){
                ToastUtil.showImageToas(this,"收藏成功");
                titleYesRightIco.setVisibility(View.VISIBLE);
                titleRightIco.setVisibility(View.INVISIBLE);
            }
        }else if(data instanceof CancelSuccesBean){
            if(((CancelSuccesBean) data).getCode()==0){
                ToastUtil.showImageToas(this,"已取消收藏");
                titleYesRightIco.setVisibility(View.INVISIBLE);
                titleRightIco.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void error(String error) {

    }

    private void initSuccess() {
        // Compares only the last three characters: "guide.pdf" gives "pdf" and is downloaded,
        // while "guide.docx" gives "ocx" and goes to another app. The check is case-sensitive, so
        // "PDF" also leaves the app.
        String substring = fileUrl.substring(fileUrl.length() - 3, fileUrl.length());
        if(substring.equals("pdf")){
            downloadFile();
        }else {
            // Other file types go through ACTION_VIEW to whatever app handles the url, and this
            // activity closes itself.
            Uri uri = Uri.parse(fileUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_share://分享
                ShareDialog shareDialog = new ShareDialog(PDFActivity.this,PDFActivity.this,title,
                        author!=null&&!author.isEmpty()?author:"  ",getString(R.string.share_datumid)+id,"",getString(R.string.share_icon),false);
                shareDialog.builder().show();
                break;
            case R.id.title_rightIco:
                // Without a stored token the user is sent to login instead of the folder dialog.
                if(SpzUtils.getString("token").isEmpty()){
                    IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                }else {
                // The dialog gets category 4 and this id. Its listener only swaps the icons and
                // sends no request from this activity.
                AddFolderDialog addFolderDialog = new AddFolderDialog(this,4,id);
                addFolderDialog.setListener(new AddFolderDialog.onListener() {
                    @Override
                    public void OnListener() {
                        titleYesRightIco.setVisibility(View.VISIBLE);
                        titleRightIco.setVisibility(View.INVISIBLE);
                    }
                });
                    addFolderDialog.show();
                }
                break;
            case R.id.title_yes_rightIco:
                // Cleared so that documentId and older keys are not sent with the remove request;
                // the CancelSuccesBean reply swaps the icons back.
                map.clear();
                map.put("category", "4");
                map.put("itemId", id);
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("system/removeCollect",requestBody,CancelSuccesBean.class);
                break;
            case R.id.icon_split_screen://分屏
                Bundle b =  new Bundle();
                // Passes the same local path that showPdf renders, plus the current page, so
                // split-screen opens the document where the reader is.
                b.putString("AssetsPdf",getFilesDir()+"/"+ FileUtils.getNameFromUrl(fileUrl));
                b.putInt("index",myPage);
                startActivityForResult(SplitScreenActivity.class, b, 0);
                break;
        }
    }

}
