// Stand-in for PdfiumAndroid (com.shockwave.pdfium.PdfiumCore): the PDF renderer, native code in
// the library. The stand-in reads the file, counts its page objects ("/Type /Page", also inside
// compressed object streams) and draws each page as a plain white sheet with its number; a file
// that is not a PDF is an IOException.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PdfiumCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    public PdfiumCore(Context context) {
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        try (InputStream in = new FileInputStream(fd.getFileDescriptor())) {
            return newDocument(readAll(in));
        }
    }

    public PdfDocument newDocument(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File is not a PDF");
        }
        // PDFium reads the page tree, but this counts every page object in the bytes, so pages in
        // earlier saved revisions or outside the tree still count.
        int pages = count(text);
        if (pages == 0) {
            pages = countInStreams(text);
        }
        if (pages == 0) {
            throw new IOException("No pages found in the PDF");
        }
        return new PdfDocument(pages);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageCount;
    }

    /** Pages have no native handle here: the index stands for the opened page. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** Every page is an A4 sheet: 595 x 842 points. */
    public int getPageWidthPoint(PdfDocument doc, int index) {
        return 595;
    }

    public int getPageHeightPoint(PdfDocument doc, int index) {
        return 842;
    }

    /** Draws the page as a white sheet with its (1-based) number in the middle. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        drawPage(new Canvas(bitmap), pageIndex, doc.pageCount, startX, startY, drawSizeX, drawSizeY);
    }

    /**
     * PDFium frees its native document here, but this stub holds nothing to free.
     */
    public void closeDocument(PdfDocument doc) {
    }

    public static void drawPage(Canvas canvas, int pageIndex, int pageCount, float left, float top, float width, float height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + width, top + height, paint);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, width / 20));
        canvas.drawText((pageIndex + 1) + " / " + pageCount, left + width / 2, top + height / 2, paint);
    }

    private static int count(String text) {
        int n = 0;
        Matcher m = PAGE.matcher(text);
        while (m.find()) {
            n++;
        }
        return n;
    }

    /** Page objects kept in compressed (Flate) object streams. */
    private static int countInStreams(String text) {
        // PDFium decodes a stream by its filter, but this tries to inflate every stream and counts
        // pages only in those that inflate.
        int n = 0;
        Matcher m = STREAM.matcher(text);
        while (m.find()) {
            int end = text.indexOf("endstream", m.end());
            if (end < 0) {
                break;
            }
            byte[] raw = text.substring(m.end(), end).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(raw);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            try {
                while (!inflater.finished()) {
                    int len = inflater.inflate(buf);
                    if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    out.write(buf, 0, len);
                }
                n += count(new String(out.toByteArray(), StandardCharsets.ISO_8859_1));
            } catch (DataFormatException e) {
                // Not a Flate stream: no page objects in it.
            } finally {
                inflater.end();
            }
        }
        return n;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
