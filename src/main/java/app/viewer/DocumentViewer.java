/*
 * Collects viewer settings in a fluent chain that starts at with() and ends at show(), which
 * starts the PDF viewer for a result. Each setter writes straight into one PdfViewerConfig. The
 * config is passed as the "PDFViewer" extra, which BasePdfActivity reads back. The local enums are
 * mapped to the config's enums by constant name.
 */
package app.viewer;

import android.app.Activity;
import android.content.Intent;

import com.belteza.common.viewpagertransformers.TransformerType;
import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;

import app.ui.BaseApplication;
import app.ui.RequestCodes;
import model.PdfViewerConfig;

/**
 * Builds a viewer config and starts the PDF viewer with it.
 */
public class DocumentViewer {
    private final Activity activity;
    /**
     * One config per builder; every setter changes it in place.
     */
    private final PdfViewerConfig config = new PdfViewerConfig();

    private DocumentViewer(Activity activity) {
        this.activity = activity;
    }

    public static DocumentViewer with(Activity activity) {
        return new DocumentViewer(activity);
    }

    /**
     * The path also names the document's stored resume page.
     */
    public DocumentViewer setFilePath(String filePath) {
        config.setFilePath(filePath);
        // The same path is stored as the document id.
        config.setDocumentId(filePath);
        return this;
    }

    /**
     * The viewer always zooms and swipes: the config has no switch for either.
     */
    public DocumentViewer enableZoom() {
        return this;
    }

    public DocumentViewer enableSwipe() {
        return this;
    }

    public DocumentViewer setViewerType(ViewerType viewerType) {
        // The mapping is by name, so FileType must have constants named PDF_NATIVE, PDF_VIEWER and
        // JPG, or valueOf throws IllegalArgumentException.
        config.setFileType(PdfViewerConfig.FileType.valueOf(viewerType.name()));
        return this;
    }

    public DocumentViewer setPageTransformer(TransformerType transformerType) {
        config.setViewMode(transformerType);
        return this;
    }

    public DocumentViewer setPosition(Position position) {
        // Also mapped by name: IndicatorPosition needs a constant named POSITION_TOOLBAR.
        config.setIndicatorPosition(PdfViewerConfig.IndicatorPosition.valueOf(position.name()));
        return this;
    }

    /**
     * Started for a result: the viewer returns FILE_DELETED when it deleted the file.
     */
    public void show() {
        Intent intent = new Intent(activity, PDFViewerActivity.class);
        // The viewer screen reads the config back from this extra key.
        intent.putExtra("PDFViewer", config);
        // The request code is looked up by name in RequestCodes.
        BaseApplication.startActivityForResultWithFade(activity, intent, RequestCodes.getRequestCode("REQUEST_CODE_PDF_VIEWER"));
    }

    public enum ViewerType {
        PDF_NATIVE, PDF_VIEWER, JPG
    }

    public enum Position {
        POSITION_TOOLBAR
    }
}
