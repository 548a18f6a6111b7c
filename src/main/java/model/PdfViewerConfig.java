/*
 * Bundles every viewer setting as one Parcelable, and Lombok generates a getter and setter per
 * field. Callers build a config with the no-argument constructor and setters and put it in an
 * intent; screens read it back with getParcelableExtra, which goes through CREATOR. writeToParcel
 * and the Parcel constructor must list the fields at the same indices, so a new field needs an
 * entry in both. renderPage is a static helper that needs no instance.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.belteza.common.viewpagertransformers.TransformerType;

import lombok.Getter;
import lombok.Setter;

/**
 * What the PDF viewer shows and how: passed to its screens as the "PDFViewer" extra.
 */
@Getter
@Setter
public class PdfViewerConfig implements Parcelable {

    private String filePath;
    private Uri fileUri;
    private String fileUrl;
    private String assetName;
    private int rawResId;
    private String documentId;
    private String title;
    private String contentsJson;
    private Class<?> contentsActivity;
    private FileType fileType;
    private TransformerType viewMode;
    private FitMode fitMode;
    private IndicatorPosition indicatorPosition;
    /** 1-based, counted after the offset pages */
    private int startPage = 1;
    private int pageOffset;
    /**
     * The indicator and resume are on unless turned off; every other flag starts false and every
     * reference starts null.
     */
    private boolean pageIndicatorEnabled = true;
    private boolean resumeEnabled = true;
    private boolean fromContents;
    private boolean standalone;
    private boolean swipeHorizontal;
    private boolean bookmarksEnabled;
    private boolean printEnabled;
    private boolean shareEnabled;
    private boolean deleteEnabled;

    public PdfViewerConfig() {
    }

    /**
     * Renders one page (0-based) at its own size. The renderer allows one open page at a time, so
     * callers on several threads take turns.
     */
    public static Bitmap renderPage(PdfRenderer renderer, int index) {
        // The lock is the renderer object, so only callers that share the same renderer wait for
        // each other.
        synchronized (renderer) {
            PdfRenderer.Page page = renderer.openPage(index);
            // One pixel per PDF point: a 612 by 792 page gives a 612 by 792 ARGB_8888 bitmap, 4
            // bytes a pixel, about 1.9 MB.
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            // Closed before returning so that the next openPage on this renderer can succeed.
            page.close();
            return bitmap;
        }
    }

    /**
     * The page the viewer opens at: the start page under the name the contents screen uses.
     */
    public void setCurrentPage(int currentPage) {
        // Writes the same field as the Lombok setStartPage.
        startPage = currentPage;
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * writeArray writes each element with a type tag, so null references, the Uri, the enums, the
     * Class and the boxed ints and booleans all round-trip through one array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the values back in this order.
        dest.writeArray(new Object[]{filePath, fileUri, fileUrl, assetName, rawResId, documentId, title,
                contentsJson, contentsActivity, fileType, viewMode, fitMode, indicatorPosition, startPage,
                pageOffset, pageIndicatorEnabled, resumeEnabled, fromContents, standalone,
                swipeHorizontal, bookmarksEnabled, printEnabled, shareEnabled, deleteEnabled});
    }

    protected PdfViewerConfig(Parcel in) {
        // The class loader of PdfViewerConfig resolves the Uri, the enum types and the stored
        // Class while the tagged values are read back.
        Object[] v = in.readArray(PdfViewerConfig.class.getClassLoader());
        filePath = (String) v[0];
        fileUri = (Uri) v[1];
        fileUrl = (String) v[2];
        assetName = (String) v[3];
        // The int and boolean slots hold boxed values written from primitives, so unboxing them
        // never meets null.
        rawResId = (int) v[4];
        documentId = (String) v[5];
        title = (String) v[6];
        contentsJson = (String) v[7];
        contentsActivity = (Class<?>) v[8];
        fileType = (FileType) v[9];
        viewMode = (TransformerType) v[10];
        fitMode = (FitMode) v[11];
        indicatorPosition = (IndicatorPosition) v[12];
        startPage = (int) v[13];
        pageOffset = (int) v[14];
        pageIndicatorEnabled = (boolean) v[15];
        resumeEnabled = (boolean) v[16];
        fromContents = (boolean) v[17];
        standalone = (boolean) v[18];
        swipeHorizontal = (boolean) v[19];
        bookmarksEnabled = (boolean) v[20];
        printEnabled = (boolean) v[21];
        shareEnabled = (boolean) v[22];
        deleteEnabled = (boolean) v[23];
    }

    /**
     * Required by Parcelable; getParcelableExtra calls createFromParcel to rebuild the config.
     */
    public static final Parcelable.Creator<PdfViewerConfig> CREATOR = new Parcelable.Creator<PdfViewerConfig>() {
        @Override
        public PdfViewerConfig createFromParcel(Parcel source) {
            return new PdfViewerConfig(source);
        }

        @Override
        public PdfViewerConfig[] newArray(int size) {
            return new PdfViewerConfig[size];
        }
    };

    public enum FileType {
        PDF_NATIVE, PDF_VIEWER, JPG, PNG
    }

    public enum IndicatorPosition {
        POSITION_TOOLBAR, POSITION_TOP_LEFT, POSITION_TOP_CENTER, POSITION_TOP_RIGHT, POSITION_TOP_START,
        POSITION_TOP_END, POSITION_BOTTOM_LEFT, POSITION_BOTTOM_CENTER, POSITION_BOTTOM_RIGHT,
        POSITION_BOTTOM_START, POSITION_BOTTOM_END
    }
}
