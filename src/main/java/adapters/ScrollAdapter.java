/*
 * Reuses the pager's adapter unchanged for the scrolling list; only the constructor's argument
 * order differs.
 */
package adapters;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;

import model.PdfViewerConfig.FileType;

/**
 * The scrolling list's pages, built the same way as the pager's.
 */
public class ScrollAdapter extends PageSlideAdapter {
    public ScrollAdapter(PDFViewerActivity activity, int pageCount, FileType fileType) {
        super(fileType, pageCount, activity);
    }
}
