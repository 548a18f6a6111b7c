/*
 * The constructor reads the whole file into a PDDocument, and each Page shadow reads its size from
 * that document and draws itself with it.
 */
package stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Stand-in for the host: shadow of android.graphics.pdf.PdfRenderer, whose constructor throws
 * NoSuchMethodError under Robolectric. It reads the same file with Apache PDFBox for the page
 * count, the page sizes (in points) and drawing a page over the whole given Bitmap, over what it
 * already holds (clip and transform ignored). Registered for every run in robolectric.properties.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    private PdfRenderer realRenderer;
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // A positional read leaves the descriptor where its owner left it.
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer bytes = ByteBuffer.allocate((int) channel.size());
        channel.read(bytes, 0);
        document = PDDocument.load(bytes.array());
    }

    @Implementation
    protected int getPageCount() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadowPage = Shadow.extract(page);
        shadowPage.document = document;
        shadowPage.index = index;
        return page;
    }

    @Implementation
    protected void close() {
        try {
            document.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PDDocument document;
        private int index;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        private PDRectangle box() {
            return document.getPage(index).getMediaBox();
        }

        @Implementation
        protected int getWidth() {
            return (int) box().getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) box().getHeight();
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            int width = destination.getWidth(), height = destination.getHeight();
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D graphics = image.createGraphics();
            // PDFBox clears the page with the background colour first: transparent, like the platform.
            graphics.setBackground(new Color(0, true));
            graphics.scale(width / box().getWidth(), height / box().getHeight());
            try {
                new PDFRenderer(document).renderPageToGraphics(index, graphics);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            graphics.dispose();
            // Drawn over what the bitmap already holds, as the platform does.
            Bitmap pageImage = Bitmap.createBitmap(image.getRGB(0, 0, width, height, null, 0, width),
                    width, height, Bitmap.Config.ARGB_8888);
            new Canvas(destination).drawBitmap(pageImage, 0, 0, null);
        }

        @Implementation
        protected void close() {
        }
    }
}
