// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): told that the document could not be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
