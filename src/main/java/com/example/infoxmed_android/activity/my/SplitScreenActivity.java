/*
 * Shows one PDF twice: PDFView renders the page being read, and a three-column grid fed by
 * GridAdapter draws thumbnails through a second PdfiumCore document opened on the same file.
 * initData builds both views from mPath, so it relies on initView having already read the path and
 * start page from the Intent. The field index is the shared state: it holds the start page, is
 * updated by page swipes and thumbnail taps, and is returned from finish() as the result. The
 * Pdfium document is released in onDestroy.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.GridAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/**
 * A document split in two: the page being read on top and the thumbnails of all its pages below.
 * Opened by PDFActivity with the downloaded file ("AssetsPdf") and the page shown there ("index");
 * a thumbnail tap turns to its page, and the page read last goes back as the result's "index".
 */
public class SplitScreenActivity extends BaseActivity {
    private PDFView mPdfView;
    private RecyclerView mRvGrid;
    private String mPath;
    /**
     * Starts from the Intent and then follows the viewer, so finish() can always return the page
     * last in view.
     */
    private int index;
    private PdfiumCore pdfiumCore;
    /**
     * Set in initData only if the file opens; it stays null after an IOException, which is why
     * onDestroy checks it.
     */
    private PdfDocument pdfDocument;

    @Override
    public int intiLayout() {
        return R.layout.activity_split_screen;
    }

    @Override
    public void initView() {
        mPath = getIntent().getStringExtra("AssetsPdf");
        // Falls back to page 0 when the caller sends no index.
        index = getIntent().getIntExtra("index", 0);
        new TitleBuilder(this)
                .setTitleText("分屏阅读")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mPdfView = findViewById(R.id.pdfView);
        mRvGrid = findViewById(R.id.rv_grid);
        // Three thumbnails per row.
        mRvGrid.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    public void initData() {
        File file = new File(mPath);
        // The viewer loads the file on its own, so its failures do not reach the catch below,
        // which covers only the Pdfium thumbnail document.
        mPdfView.fromFile(file)
                .defaultPage(index)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        // Keeps index on the page in view so the result matches what the reader
                        // saw last.
                        index = page;
                    }
                })
                .load();
        try {
            pdfiumCore = new PdfiumCore(this);
            // This is a second, read-only handle on the same file used for thumbnails. If the path
            // is missing, ParcelFileDescriptor.open throws FileNotFoundException (an IOException),
            // so the toast branch runs and no grid is set.
            pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            // The grid gets one cell per page through getPageCount. The core and document are
            // shared with the adapter, so they must stay open while the grid is shown.
            GridAdapter adapter = new GridAdapter(this, pdfiumCore, pdfDocument, file.getName(), pdfiumCore.getPageCount(pdfDocument), index);
            adapter.setGridEvent(new GridAdapter.GridEvent() {
                @Override
                public void onGridItemClick(int pageNum) {
                    // Set here as well as in onPageChanged, so the result is right even before the
                    // viewer reports the jump.
                    index = pageNum;
                    mPdfView.jumpTo(pageNum);
                }
            });
            mRvGrid.setAdapter(adapter);
        } catch (IOException e) {
            showToast("文件打开失败");
        }
    }

    /**
     * Every exit through finish(), including the back icon, returns RESULT_OK with the last page
     * under "index".
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pdfDocument is null when opening failed, and then there is nothing to close.
        if (pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }
    }
}
