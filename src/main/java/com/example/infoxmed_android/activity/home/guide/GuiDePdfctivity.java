/*
 * Downloads a guideline PDF from the URL in the intent extra "qiniuUrl" and displays it in a
 * PDFView. initData reads the URL and starts the download. Progress updates feed the progress bar,
 * and a finished download calls showPdf. showPdf opens the file in the app's files directory under
 * the name FileUtils.getNameFromUrl takes from the URL, so it relies on the download having been
 * saved at that path. After starting the load it posts a message that hides the progress bar and
 * shows the page counter. A failed download hides the bar and shows an error toast.
 */
package com.example.infoxmed_android.activity.home.guide;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

/**
    pdf阅读
 */
public class GuiDePdfctivity extends BaseActivity {
    private PDFView pdfView;
    /**
     * Set once in initData. It is used both as the download address and as the source of the local
     * file name.
     */
    private String qiniuUrl;
    private ProgressBar mProgressBar;
    private TextView mTvPage;

    @Override
    public int intiLayout() {
        return R.layout.activity_gui_de_pdfctivity;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("详情")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        pdfView = findViewById(R.id.pdfView);
        mTvPage = findViewById(R.id.tv_page);
        mProgressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void initData() {
        qiniuUrl = getIntent().getStringExtra("qiniuUrl");
        downloadFile();
    }


    /**
     * Downloads the PDF at the intent's "qiniuUrl" and shows it once the download completes. On
     * failure the progress bar hides and the user is told.
     */
    private void downloadFile() {
        OkHttpUtils.build()
                .download(this, qiniuUrl, new OkHttpUtils.OnDownloadListener() {
                    @Override
                    public void onDownloading(int progress) {
                        // The value is passed to the bar unchanged.
                        mProgressBar.setProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        showPdf();
                    }

                    @Override
                    public void onDownloadFailed() {
                        Log.i("JAVA", "onDownloadFailed");
                        // The failure UI changes are posted to the main thread.
                        runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.GONE);
                            ToastUtil.showTextErrorToast(GuiDePdfctivity.this, "下载失败");
                        });
                    }
                });
    }
    private void showPdf(){
        // The path is the files directory plus "/" plus the name taken from the URL.
        pdfView.fromFile(new File(getFilesDir() + "/" + FileUtils.getNameFromUrl(qiniuUrl)))
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)  // 是否启用双击缩放
                .onDraw(new OnDrawListener() {  // 绘图监听回调
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onDrawAll(new OnDrawListener() { // 绘图监听回调
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

                    }
                })
                .onPageChange(new OnPageChangeListener() { // 切换页面回调
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // PDFView counts pages from 0, and the counter shows them from 1: page 0
                        // of 12 appears as "1/12".
                        mTvPage.setText((page + 1) + "/" + pageCount);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                    }
                })
                .enableAnnotationRendering(false)//是否显示注释
                .scrollHandle(null)
                .enableAntialiasing(true)//抗锯齿
                .spacing(10)
                .load();

        // Sent right after load() is called, not when rendering ends. The counter becomes visible
        // before the first onPageChanged, showing whatever text it already holds.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);


    }
    /**
     * Acts only on message code 1, the one showPdf sends.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                mTvPage.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

}
