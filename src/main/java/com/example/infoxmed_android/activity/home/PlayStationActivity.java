package com.example.infoxmed_android.activity.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.sqlite.DownloadSQliteOpenHelper;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.hjq.toast.ToastUtils;

import java.io.File;

/**
 * Full-text reader of one document's PDF. Callers pass "id" (document id) and either "url" (the PDF
 * link from home/getPdfFileLinkView, downloaded into the files directory first) or "type" 1 with
 * "title" for a PDF already downloaded, whose file name is kept in DownloadSQliteOpenHelper.
 */
public class PlayStationActivity extends BaseActivity {

    private PDFView pdfView;
    private TextView tvPage;
    private ProgressBar progressBar;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int intiLayout() {
        return R.layout.activity_play_station_pdf;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        new TitleBuilder(this)
                .setTitleText(TextUtils.isEmpty(title) ? "全文" : title)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        pdfView = findViewById(R.id.pdfView);
        tvPage = findViewById(R.id.tv_page);
        progressBar = findViewById(R.id.pb_main_download);
    }

    @Override
    public void initData() {
        int id = getIntent().getIntExtra("id", 0);
        String url = getIntent().getStringExtra("url");
        if (getIntent().getIntExtra("type", 0) == 1) {
            // A finished download: the file is already in the files directory.
            showPdf(new File(getFilesDir(), new DownloadSQliteOpenHelper(this).queryFileName(id)));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("暂无全文");
            progressBar.setVisibility(View.GONE);
            return;
        }
        final File file = new File(getFilesDir(), FileUtils.getNameFromUrl(url));
        if (file.isFile() && file.length() > 0) {
            showPdf(file);
            return;
        }
        OkHttpUtils.build().download(this, url, new OkHttpUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPdf(file);
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.show("下载失败");
                    }
                });
            }
        });
    }

    private void showPdf(final File file) {
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        pdfView.fromFile(file)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        tvPage.setVisibility(View.VISIBLE);
                        tvPage.setText((page + 1) + "/" + pageCount);
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        // A broken file is removed so the next opening downloads it again.
                        FileUtils.deleteFile(file);
                        ToastUtils.show("文件打开失败");
                    }
                })
                .spacing(10)
                .load();
    }
}
