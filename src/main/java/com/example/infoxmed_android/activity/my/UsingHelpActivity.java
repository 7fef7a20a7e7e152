/*
 * Downloads the usage guide PDF from the configured base URL, showing download progress on a bar.
 * It then opens the saved file in a vertically scrolling PDFView with a page counter. initView
 * starts the download as soon as the views are found, the download listener calls showPdf on
 * success, and showPdf posts a message that swaps the progress bar for the page counter. myPage is
 * shared by the page change listener and defaultPage, so any later showPdf call opens at the last
 * page seen. A failed download is only logged.
 */
package com.example.infoxmed_android.activity.my;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.Config;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class UsingHelpActivity extends BaseActivity {
    private PDFView pdf;
    private TextView tv_page;    //当前页
    private ProgressBar pb_main_download;
    int myPage = 0;
    /**
     * Built once, when the activity object is created; the file name part of this URL is also how
     * showPdf finds the local copy.
     */
    private String fileUrl = Config.getInstance().getBaseUrl() + "files/usage-guide.pdf";// 下载地址
    @Override
    public int intiLayout() {
        return R.layout.activity_using_help;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("使用帮助").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pdf = findViewById(R.id.pdfView);
        tv_page = findViewById(R.id.tv_page);
        pb_main_download = findViewById(R.id.pb_main_download);
        downloadFile();
    }

    @Override
    public void initData() {

    }

    private void downloadFile() {
        OkHttpUtils.build().download(UsingHelpActivity.this, fileUrl, new OkHttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                showPdf();
            }

            //下载中，progress:进度
            @Override
            public void onDownloading(int progress) {
                Log.i("JAVA", "onDownloading" + progress);
                pb_main_download.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                Log.i("JAVA", "onDownloadFailed");
            }


        });
    }
    //加载pdf，显示
    private  void showPdf() {
        // Reads the guide from the app files directory under the name FileUtils.getNameFromUrl
        // gives for fileUrl.
        pdf.fromFile(new File(getFilesDir() + "/" + FileUtils.getNameFromUrl(fileUrl)))
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(myPage)
                .onDraw(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int currentPage) {

                    }
                })

                .onDrawAll(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int currentPage) {

                    }
                })

                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        myPage = page;
                        // Pages from the viewer count from zero, so page 0 of 12 shows as "1/12".
                        tv_page.setText((page + 1) + "/" + pageCount);
                    }
                })

                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                })
                .enableAnnotationRendering(false)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(10)
                .load();
        // Sent right after load is called, not from a load callback, so the progress bar hides as
        // soon as the file is handed to the viewer.
        Message msg = new Message();
        msg.what = 1;
        handler.sendMessage(msg);
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 changes the views; the what 2 message sent from onError reaches here but
            // matches no branch.
            if (msg.what == 1) {
                pb_main_download.setVisibility(View.GONE);
                tv_page.setVisibility(View.VISIBLE);
            }
        }
    };
}
