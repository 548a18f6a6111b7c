/*
 * Supplies one full-size page view per position to a RecyclerView-backed pager or list, and leaves
 * the loading of each page to the activity. The file type fixed at construction decides the view
 * class for every holder. At bind time the adapter only checks which class it got, then passes the
 * view and its position to the matching activity method. The page count is also fixed at
 * construction, so the adapter never changes size.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;

import model.PdfViewerConfig.FileType;

/**
 * The pager's pages: a PDFView holding one page for PDF_VIEWER, an image view for the other types.
 */
public class PageSlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final FileType fileType;
    private final int pageCount;
    private final PDFViewerActivity activity;

    public PageSlideAdapter(FileType fileType, int pageCount, PDFViewerActivity activity) {
        this.fileType = fileType;
        this.pageCount = pageCount;
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every holder this adapter creates has the same view
        // class.
        View page = fileType == FileType.PDF_VIEWER ? new PDFView(activity, null) : new SubsamplingScaleImageView(activity);
        // Pages must fill the parent, because a ViewPager2 rejects page views that do not match
        // its size.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the page.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view's class reflects the adapter's file type, so this check picks the same branch
        // for every position.
        if (holder.itemView instanceof PDFView) {
            activity.setupPdfView((PDFView) holder.itemView, position);
        } else {
            activity.loadImagePage((SubsamplingScaleImageView) holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
