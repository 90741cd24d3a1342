/*
 * Gives Robolectric tests a working PdfRenderer: when a renderer is constructed, PDFBox reads the
 * file once and keeps each page's MediaBox size, and page queries are answered from that list.
 * openPage builds a real PdfRenderer.Page by reflection, passing the real renderer and the index,
 * and the page shadow's constructor looks its size up in that renderer's shadow. Rendering and
 * closing do nothing, so a destination bitmap keeps whatever it held.
 */
package com.velsatia.zgxy.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's PDF engine behind android.graphics.pdf.PdfRenderer, which Robolectric
 * does not have: PDFBox reads the pages of the document (their count and MediaBox sizes);
 * drawing a page leaves the bitmap as it is. A file with no page is not a PDF.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer realRenderer;
    private final List<int[]> sizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The PDF is read from the descriptor through a FileInputStream, and the document is
        // closed when the block ends; only the page sizes outlive it.
        try (PDDocument document = Loader.loadPDF(new RandomAccessReadBuffer(new FileInputStream(input.getFileDescriptor())))) {
            for (PDPage page : document.getPages()) {
                PDRectangle box = page.getMediaBox();
                // Sizes are in points and are truncated to int, so a 595.28 by 841.89 box is
                // stored as 595 by 841.
                sizes.add(new int[]{(int) box.getWidth(), (int) box.getHeight()});
            }
        }
        // A file that parses but has no pages is refused, so getPageCount never returns 0 and
        // index 0 is always valid.
        if (sizes.isEmpty()) throw new IOException("no pages");
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // The index is checked here so the page shadow's list lookup never gets an out-of-range
        // index.
        if (index < 0 || index >= sizes.size()) throw new IllegalArgumentException("Invalid page index");
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    /** One page of the document: its size in points. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // The page takes its size from the renderer's shadow by index, and getWidth and
            // getHeight read it from that array.
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
