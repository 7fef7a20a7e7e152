/*
 * Opens a PDF either straight from the files directory or after downloading it, and records new
 * downloads in DownloadSQliteOpenHelper. initData picks the path: a type 1 opening looks up the
 * stored file name by id, and a url opening reuses a non-empty cached file or downloads it. After
 * a download the file is renamed, shown, and home/getDocumentById is requested. success then
 * writes that answer to the table together with url and filename. showPdf is the one place that
 * hides the progress bar and loads the viewer.
 */
package com.example.infoxmed_android.activity.home;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DocumentBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.sqlite.DownloadSQliteOpenHelper;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.FileUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Full-text reader of one document's PDF. Callers pass "id" (document id) and either "url" (the PDF
 * link from home/getPdfFileLinkView, downloaded into the files directory first) or "type" 1 with
 * "title" for a PDF already downloaded, whose file name is kept in DownloadSQliteOpenHelper.
 * A finished download is saved as filesDir/<filename>.pdf and recorded in that table with the
 * document's details (home/getDocumentById), so 本地PDF lists it and opens it from there.
 */
public class PlayStationActivity extends BaseActivity implements MyView {

    private PDFView pdfView;
    private TextView tvPage;
    private ProgressBar progressBar;
    /**
     * The download callbacks reach the views and the presenter only through this main-looper
     * handler, because view calls must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Carries only documentId for the details request.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * url and filename are set in initData and read back in success, where they go into the table
     * row.
     */
    private String url;
    private String filename;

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
        // 0 when the extra is missing.
        int id = getIntent().getIntExtra("id", 0);
        url = getIntent().getStringExtra("url");
        if (getIntent().getIntExtra("type", 0) == 1) {
            // A finished download: the file is already in the files directory.
            showPdf(new File(getFilesDir(), new DownloadSQliteOpenHelper(this).queryFileName(id) + ".pdf"));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("暂无全文");
            progressBar.setVisibility(View.GONE);
            return;
        }
        // OkHttpUtils saves the download under the url's last segment; the readers of the table
        // look for filesDir/<filename>.pdf.
        final String name = FileUtils.getNameFromUrl(url);
        // Only a trailing ".pdf" is cut. "a.pdf" gives filename "a" and file a.pdf, and "a" also
        // gives filename "a" and file a.pdf.
        filename = name.endsWith(".pdf") ? name.substring(0, name.length() - 4) : name;
        final File file = new File(getFilesDir(), filename + ".pdf");
        // A non-empty file already there is shown directly, with no download and no new table row.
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
                        // Moves the download from its saved name to filename.pdf; when the name
                        // already ends in .pdf, both paths are the same file.
                        new File(getFilesDir(), name).renameTo(file);
                        showPdf(file);
                        // The details are requested only after a successful download, so only
                        // downloaded files get a table row.
                        map.put("documentId", id);
                        presenter.getpost("home/getDocumentById", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), DocumentBean.class);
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
                        // On failure the bar hides and nothing is shown or recorded.
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.show("下载失败");
                    }
                });
            }
        });
    }

    @Override
    public void success(Object data) {
        if (data instanceof DocumentBean && ((DocumentBean) data).getData() != null) {
            DocumentBean.DataBean doc = ((DocumentBean) data).getData();
            ContentValues values = new ContentValues();
            // The row uses the intent's id. progress 100 marks a finished download, and pdftime is
            // the day it was saved.
            values.put("documentId", getIntent().getIntExtra("id", 0));
            values.put("name", doc.getDocTitle());
            values.put("author", doc.getDocAuthor());
            values.put("time", doc.getDocPublishTime());
            values.put("pmid", String.valueOf(doc.getPmid()));
            values.put("sourcejournal", doc.getDocSourceJournal());
            values.put("docdoi", doc.getDocDoi());
            values.put("inif", doc.getDocIf());
            values.put("progress", 100);
            values.put("url", url);
            values.put("pdftime", DateUtils.format(new Date(), DateUtils.format_day));
            // Stored without ".pdf", matching the type 1 path, which appends ".pdf" to the queried
            // name.
            values.put("filename", filename);
            values.put("docPublishType", doc.getDocPublishType());
            values.put("docKeywords", doc.getDocKeywords());
            new DownloadSQliteOpenHelper(this).insert(values);
        }
    }

    @Override
    public void error(String msg) {
    }

    private void showPdf(final File file) {
        // Skipped once the activity is finishing, since showPdf can run from a posted download
        // callback after the user has left.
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
                        // page is zero-based: the third of 12 pages reads "3/12". tvPage stays
                        // hidden until the first page change is reported.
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
