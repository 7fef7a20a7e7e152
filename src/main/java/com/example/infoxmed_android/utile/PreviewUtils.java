/*
 * One instance from the synchronized getInstance holds an LRU cache sized to an eighth of the
 * heap, a map of pending renders and a two-thread pool. loadBitmapFromPdf tags the view and either
 * shows a cached page or clears the view and submits one render per key. The worker draws the page
 * with Pdfium and posts back to the main thread, which drops the pending entry, caches the bitmap
 * and sets it if the tag still matches. tasks is a plain HashMap, so loadBitmapFromPdf and
 * cancelLoadBitmapFromPdf must run on the main thread, where the posted step also uses it.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Page thumbnails of a PDF: each page is drawn once in the background, kept in a memory cache
 * and set on its ImageView if that view still shows the same page (its tag is the page key).
 */
public class PreviewUtils {

    /**
     * A fixed pixel width; the height follows each page's aspect ratio.
     */
    private static final int THUMB_WIDTH = 200;
    private static PreviewUtils instance;

    private final LruCache<String, Bitmap> cache;
    private final Map<String, Future<?>> tasks = new HashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PreviewUtils() {
        // maxMemory is in bytes; /1024 gives KB and /8 a slice of the heap. A 256 MB heap gives a
        // budget of 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // The size is in KB to match the budget: a 200 by 283 RGB_565 bitmap is 113,200
                // bytes, which counts as 110.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized PreviewUtils getInstance() {
        if (instance == null) {
            instance = new PreviewUtils();
        }
        return instance;
    }

    public void loadBitmapFromPdf(Context context, final ImageView imageView, final PdfiumCore pdfiumCore,
                                  final PdfDocument pdfDocument, String pdfName, final int pageNum) {
        // The key joins pdfName and pageNum with no separator: "book" and 3 give "book3".
        final String key = pdfName + pageNum;
        // The tag is set first, so a recycled view given another page no longer matches an older
        // render.
        imageView.setTag(key);
        Bitmap cached = cache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared so a recycled view does not keep showing its previous page while this one
        // renders.
        imageView.setImageBitmap(null);
        // A key already pending is not submitted again; the pending render sets its bitmap only on
        // the view it was started for.
        if (tasks.containsKey(key)) {
            return;
        }
        Future<?> task = executor.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; a null result means the page could not be drawn.
                final Bitmap bitmap = renderPage(pdfiumCore, pdfDocument, pageNum);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The entry is removed before the null check, so a failed render can be
                        // tried again by the next request.
                        tasks.remove(key);
                        if (bitmap == null) {
                            return;
                        }
                        cache.put(key, bitmap);
                        // The tag check stops a recycled view from showing a page it no longer
                        // displays; the bitmap is cached either way.
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
        tasks.put(key, task);
    }

    /** Stops drawing the page of key if it has not finished. */
    public void cancelLoadBitmapFromPdf(String key) {
        // Removing the entry lets a later request submit again. cancel(true) drops a queued task
        // and interrupts a running one, but renderPage does not check for interruption, so a
        // render under way still finishes and posts its bitmap.
        Future<?> task = tasks.remove(key);
        if (task != null) {
            task.cancel(true);
        }
    }

    private Bitmap renderPage(PdfiumCore pdfiumCore, PdfDocument pdfDocument, int pageNum) {
        try {
            // Pdfium needs the page opened before its size can be read or the page drawn.
            pdfiumCore.openPage(pdfDocument, pageNum);
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, pageNum);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, pageNum);
            if (width <= 0 || height <= 0) {
                return null;
            }
            // Multiplying before dividing keeps integer precision: a 595 by 842 point page gives
            // 200 * 842 / 595 = 283.
            int thumbHeight = THUMB_WIDTH * height / width;
            // RGB_565 takes 2 bytes per pixel, half of ARGB_8888, and has no alpha, which suits
            // opaque page images.
            Bitmap bitmap = Bitmap.createBitmap(THUMB_WIDTH, thumbHeight, Bitmap.Config.RGB_565);
            // Draws the whole page scaled into the bitmap from (0, 0) at the thumbnail size.
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, pageNum, 0, 0, THUMB_WIDTH, thumbHeight);
            return bitmap;
        } catch (Exception e) {
            // Any failure is logged and null is returned, so the posted step only clears the
            // pending entry.
            LogUtil.e("PreviewUtils", "renderPage " + pageNum, e);
            return null;
        }
    }
}
