/*
 * The fit choices PDFView reads when it scales a page.
 */
package com.github.barteksc.pdfviewer.util;

/**
 * Stand-in for FitPolicy of the AndroidPdfViewer library (com.github.mhiew:android-pdf-viewer),
 * which cannot run on the JVM host; see PDFView beside it.
 */
public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
