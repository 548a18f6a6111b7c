/*
 * Builds a PDF from bitmaps, one page per bitmap, with an optional page of title text added last.
 * It writes the PDF to the app cache and returns a FileProvider content URI for sharing. Callers
 * set the bitmaps with setBitmaps before calling build, which iterates over them.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Layout;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfShareBuilder {

    private Activity activity;
    private String title;
    private String fileName = "sharedPdf";
    private Bitmap[] bitmaps;
    private int backgroundColor = Color.WHITE;
    
    private void drawPage(PdfDocument pdfDocument, Bitmap bitmap, int pageNumber) {
        // The cast binds to density before the multiply, so a density of 2.75 gives 2 * 10 = 20,
        // not 27. The page is that margin larger in each dimension, and the bitmap sits at half
        // the margin, which centres it.
        int pageMargin = (int) BaseApplication.getDensity() * 10;
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth() + pageMargin, bitmap.getHeight() + pageMargin, pageNumber).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);

        Canvas canvas = page.getCanvas();

        Paint p = new Paint(); 
        p.setColor(backgroundColor);

        canvas.drawPaint(p);
        canvas.drawBitmap(bitmap, pageMargin / 2, pageMargin / 2, null);
		pdfDocument.finishPage(page);
    }

    public static PdfShareBuilder from(Activity activity) {
        PdfShareBuilder builder = new PdfShareBuilder();
        builder.activity = activity;
        return builder;
    }

    public PdfShareBuilder setBitmaps(Bitmap... bitmaps) {
        this.bitmaps = bitmaps;
        return this;
    }

    public PdfShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
    
    public PdfShareBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Uri build() {
        PdfDocument pdfDocument = new PdfDocument();
        
        int pageCount = 1;
		int maxWidth = 0;
		for (Bitmap b : bitmaps) {
			drawPage(pdfDocument, b, pageCount++);
			maxWidth = b.getWidth() > maxWidth ? b.getWidth() : maxWidth;
		}
        // The title is rendered at sizes up to 40 and wrapped to the widest bitmap's width, with
        // its height taken from the layout, so the title page matches the content pages in width.
        if (!TextUtils.isEmpty(title)) { 
            Bitmap titleBitmap = BaseApplication.renderTextToBitmap(maxWidth, 0, 0, true, false, 40f, Color.BLACK, Layout.Alignment.ALIGN_NORMAL, Typeface.DEFAULT, title);
            
        	drawPage(pdfDocument, titleBitmap, pageCount++);
		}

		Uri uri = null;
        try {
            // The file name is reused under cache/sharedfiles, so a second build with the same
            // name overwrites the first. On IOException the user sees a toast and null is
            // returned, and the document is closed in both cases.
            File root = new File(activity.getCacheDir(), "sharedfiles");
            root.mkdirs();
            File temp = new File(root, fileName + ".pdf");
            try (FileOutputStream out = new FileOutputStream(temp)) {
                pdfDocument.writeTo(out);
            }
            uri = FileProvider.getUriForFile(activity, BaseApplication.getFileProviderAuthority(), temp);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something error occured while generating pdf", Toast.LENGTH_LONG).show();
        }
        pdfDocument.close();
		
        return uri;
    }
}
