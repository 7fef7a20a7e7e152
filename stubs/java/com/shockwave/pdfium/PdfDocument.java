// Stand-in for PdfiumAndroid (com.shockwave.pdfium.PdfDocument): an opened PDF file; here just
// its page count.
package com.shockwave.pdfium;

public class PdfDocument {

    final int pageCount;

    PdfDocument(int pageCount) {
        this.pageCount = pageCount;
    }
}
