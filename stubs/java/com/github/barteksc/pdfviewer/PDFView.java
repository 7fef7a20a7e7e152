// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView): the PDF renderer is
// native code (pdfium), so the stand-in reads the file through the PdfiumCore stand-in, reports
// its page count through the listeners, shows one plain page at a time (a vertical fling, or a
// horizontal one with swipeHorizontal, turns the page) and calls onError for a file that is not a PDF.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class PDFView extends View {

    private final GestureDetector mGestures;
    private Configurator mConfig;
    private int mPageCount;
    private int mCurrentPage;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mConfig != null && mConfig.enableSwipe && mPageCount > 0;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float v = mConfig.swipeHorizontal ? velocityX : velocityY;
                jumpTo(mCurrentPage + (v < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void jumpTo(int page) {
        if (mPageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, mPageCount - 1));
        if (target != mCurrentPage) {
            mCurrentPage = target;
            invalidate();
            if (mConfig.onPageChange != null) {
                mConfig.onPageChange.onPageChanged(mCurrentPage, mPageCount);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }
        // An A4-shaped sheet, as wide as the view allows, spacing dp from the edges.
        float margin = mConfig.spacing * getResources().getDisplayMetrics().density;
        float width = Math.max(0, Math.min(getWidth() - 2 * margin, (getHeight() - 2 * margin) / 1.414f));
        float height = width * 1.414f;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        PdfiumCore.drawPage(canvas, mCurrentPage, mPageCount, left, top, width, height);
        canvas.save();
        canvas.translate(left, top);
        if (mConfig.onDraw != null) {
            mConfig.onDraw.onLayerDrawn(canvas, width, height, mCurrentPage);
        }
        // Only the shown page is passed here; the library calls onDrawAll for every page it draws.
        if (mConfig.onDrawAll != null) {
            mConfig.onDrawAll.onLayerDrawn(canvas, width, height, mCurrentPage);
        }
        canvas.restore();
    }

    private void loaded(Configurator config, int pageCount) {
        mConfig = config;
        mPageCount = pageCount;
        mCurrentPage = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        invalidate();
        if (config.onPageChange != null) {
            config.onPageChange.onPageChanged(mCurrentPage, mPageCount);
        }
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private OnDrawListener onDraw;
        private OnDrawListener onDrawAll;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        /** The stand-in does not zoom. */
        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            onDraw = listener;
            return this;
        }

        public Configurator onDrawAll(OnDrawListener listener) {
            onDrawAll = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        /** The stand-in draws no annotations. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** The stand-in shows no scroll handle. */
        public Configurator scrollHandle(View handle) {
            return this;
        }

        /**
         * Ignored here; the library uses it to smooth rendered pages.
         */
        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int dp) {
            spacing = dp;
            return this;
        }

        /** Reads the file now; the listeners are called afterwards, on the main thread. */
        public void load() {
            Handler main = new Handler(Looper.getMainLooper());
            try {
                PdfiumCore core = new PdfiumCore(getContext());
                PdfDocument document = core.newDocument(Files.readAllBytes(file.toPath()));
                int pageCount = core.getPageCount(document);
                main.post(() -> loaded(this, pageCount));
            } catch (IOException | RuntimeException e) {
                mPageCount = 0;
                invalidate();
                if (onError != null) {
                    main.post(() -> onError.onError(e));
                }
            }
        }
    }
}
