/*
 * Stand-in for PDFium's Java side (pdfium-android's com.shockwave.pdfium.PdfiumCore), whose native
 * library cannot load on this host. It does what android-pdf-viewer asks of it without native code:
 * it opens the PDF it is given, reads the page count and each page's MediaBox from the file's page
 * objects (a page without its own MediaBox takes the one its page tree gives, else US Letter), and
 * renders every page as a blank white area. Text, images, outlines and links are not read.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(?s)\\d+\\s+\\d+\\s+obj\\b(.*?)\\bendobj");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z])");
    private static final float[] LETTER = {612f, 792f};

    /** Pixels per inch used to turn points into pixels, as PDFium does with the screen density. */
    private final int currentDpi;

    public PdfiumCore(Context ctx) {
        currentDpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the whole file; it stays open until closeDocument. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bytes.write(buf, 0, n);
        }
        return new PdfDocument(readPageSizes(bytes.toByteArray()), fd);
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        return new PdfDocument(readPageSizes(data), null);
    }

    public int getPageCount(PdfDocument doc) {
        return doc.pageSizes.length;
    }

    /** The page size in pixels at the screen density. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] s = doc.pageSizes[index];
        return new Size((int) (s[0] * currentDpi / 72f), (int) (s[1] * currentDpi / 72f));
    }

    /** Returns a handle for the page, as PDFium does; here the handle is the page index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        if (pageIndex < 0 || pageIndex >= doc.pageSizes.length) {
            throw new IllegalArgumentException("no page " + pageIndex);
        }
        return pageIndex;
    }

    /** Paints the page's area of the bitmap (drawn at startX, startY with the given size) white. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        openPage(doc, pageIndex);
        int left = Math.max(0, startX);
        int top = Math.max(0, startY);
        int right = Math.min(bitmap.getWidth(), startX + drawSizeX);
        int bottom = Math.min(bitmap.getHeight(), startY + drawSizeY);
        if (right <= left || bottom <= top) {
            return;
        }
        int[] white = new int[(right - left) * (bottom - top)];
        Arrays.fill(white, Color.WHITE);
        bitmap.setPixels(white, 0, right - left, left, top, right - left, bottom - top);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return Collections.emptyList();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /**
     * Maps a rectangle in page points (origin bottom left) to device pixels for the page drawn at
     * startX, startY with sizeX by sizeY pixels; the viewer passes rotate 0, the only one handled.
     */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] s = doc.pageSizes[pageIndex];
        float left = startX + coords.left / s[0] * sizeX;
        float right = startX + coords.right / s[0] * sizeX;
        float top = startY + (1f - coords.top / s[1]) * sizeY;
        float bottom = startY + (1f - coords.bottom / s[1]) * sizeY;
        return new RectF(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom));
    }

    public void closeDocument(PdfDocument doc) {
        try {
            if (doc.parcelFileDescriptor != null) {
                doc.parcelFileDescriptor.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        doc.parcelFileDescriptor = null;
    }

    /** The MediaBox (width, height in points) of every page object, in file order. */
    private static float[][] readPageSizes(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file");
        }
        float[] inherited = null;
        List<String> pages = new ArrayList<>();
        Matcher obj = OBJECT.matcher(text);
        while (obj.find()) {
            String body = obj.group(1);
            int stream = body.indexOf("stream");
            String dict = stream >= 0 ? body.substring(0, stream) : body;
            if (PAGE.matcher(dict).find()) {
                pages.add(dict);
            } else if (inherited == null && PAGES.matcher(dict).find()) {
                inherited = mediaBox(dict);
            }
        }
        if (pages.isEmpty()) {
            throw new IOException("no pages in the PDF file");
        }
        float[][] sizes = new float[pages.size()][];
        for (int i = 0; i < sizes.length; i++) {
            float[] own = mediaBox(pages.get(i));
            sizes[i] = own != null ? own : inherited != null ? inherited : LETTER;
        }
        return sizes;
    }

    private static float[] mediaBox(String dict) {
        Matcher m = MEDIA_BOX.matcher(dict);
        if (!m.find()) {
            return null;
        }
        float w = Math.abs(Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)));
        float h = Math.abs(Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)));
        return new float[]{w, h};
    }
}
