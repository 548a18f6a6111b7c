/*
 * Prints the viewer's document by first opening it with PdfRenderer to count its pages, then
 * streaming its raw bytes to the print spooler. Both steps call the same open helper, so each one
 * gets its own descriptor and closes it. The source is the config's content URI when it has one,
 * and otherwise its file path.
 */
package adapters;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui.BaseApplication;
import model.PdfViewerConfig;

/**
 * Prints the viewer's document as it is: the layout reports its page count and the write copies
 * its bytes.
 */
public class PdfPrintAdapter extends PrintDocumentAdapter {
    private final Context context;
    private final PdfViewerConfig pdfViewer;

    public PdfPrintAdapter(Context context, PdfViewerConfig pdfViewer) {
        this.context = context;
        this.pdfViewer = pdfViewer;
    }

    /**
     * A non-null URI wins, and the path is used only when there is no URI. Each call opens a new
     * descriptor, which its caller must close.
     */
    private ParcelFileDescriptor openDocument() throws IOException {
        if (pdfViewer.getFileUri() != null)
            return context.getContentResolver().openFileDescriptor(pdfViewer.getFileUri(), "r");
        return ParcelFileDescriptor.open(new File(pdfViewer.getFilePath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // If printing was cancelled before any work started, the spooler is told so and no file is
        // opened.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The renderer is used only to read the page count, and try-with-resources closes it and
        // the descriptor before the callback runs. A file that is not a readable PDF makes the
        // renderer throw IOException, which ends the layout as failed.
        try (ParcelFileDescriptor input = openDocument(); PdfRenderer renderer = new PdfRenderer(input)) {
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(renderer.getPageCount())
                    .build();
            // Passing true tells the spooler that the layout changed, so it goes on to request a
            // write.
            callback.onLayoutFinished(info, true);
        } catch (IOException e) {
            callback.onLayoutFailed(e.getMessage());
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try {
            // The whole source file is copied whatever ranges were asked for, which is why the
            // finish callback reports ALL_PAGES.
            BaseApplication.copyStream(new ParcelFileDescriptor.AutoCloseInputStream(openDocument()),
                    new FileOutputStream(destination.getFileDescriptor()));
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
