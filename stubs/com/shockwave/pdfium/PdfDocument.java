/*
 * Stand-in for pdfium-android's com.shockwave.pdfium.PdfDocument (see PdfiumCore here): one opened
 * PDF, holding the file it was read from and each page's MediaBox in points, in page order.
 */
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

public class PdfDocument {
    /** Page sizes in PDF points (1/72 inch): [page][0] width, [page][1] height. */
    final float[][] pageSizes;
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument(float[][] pageSizes, ParcelFileDescriptor parcelFileDescriptor) {
        this.pageSizes = pageSizes;
        this.parcelFileDescriptor = parcelFileDescriptor;
    }

    /** Document information; the stand-in reads none of it. */
    public static class Meta {
    }

    /** An outline entry; the stand-in reads no outline. */
    public static class Bookmark {
    }

    /** A link annotation on a page; the stand-in's blank pages carry none. */
    public static class Link {
        private RectF bounds;
        private Integer destPageIdx;
        private String uri;

        public RectF getBounds() {
            return bounds;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }
    }
}
