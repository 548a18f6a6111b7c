/*
 * Configurator collects a descriptor source and settings, and its load() opens the renderer and
 * then copies the settings onto the view. After load(), onDraw renders the current page, mapped
 * through pages when they were given.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

/**
 * Stand-in for PDFView of the AndroidPdfViewer library (com.github.mhiew:android-pdf-viewer): that
 * library draws through pdfium's Android-only native libraries, which cannot load on the JVM host.
 * This plain view has only the members the app calls. It shows one page at a time, drawn through
 * the platform PdfRenderer and fitted by the fit policy; a tap calls onTap, a drag along the swipe
 * direction moves one page. Spacing, auto spacing, zoom and quality are kept out: it neither spaces
 * nor zooms.
 */
public class PDFView extends View {
    private PdfRenderer renderer;
    private int[] pages;
    private int pageCount;
    private int currentPage;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;
    private boolean swipeHorizontal;
    private OnPageChangeListener onPageChangeListener;
    private OnTapListener onTapListener;
    private float downX, downY;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openFileDescriptor(uri, "r"));
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(() -> copy(getContext().getAssets().open(assetName)));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(() -> copy(stream));
    }

    private ParcelFileDescriptor copy(InputStream stream) throws IOException {
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        Files.copy(stream, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        stream.close();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * This stub always returns 1, where the library returns the current pinch zoom.
     */
    public float getZoom() {
        return 1;
    }

    /**
     * This stub ignores the value, where the library uses it as the lowest zoom a pinch can reach.
     */
    public void setMinZoom(float minZoom) {
    }

    /**
     * This stub ignores the flag, where the library switches its page bitmaps between ARGB_8888
     * and RGB_565.
     */
    public void useBestQuality(boolean bestQuality) {
    }

    public FitPolicy getPageFitPolicy() {
        return fitPolicy;
    }

    /**
     * Shows the page at this index (0-based) and tells the page-change listener.
     */
    public void jumpTo(int page) {
        page = Math.max(0, Math.min(page, pageCount - 1));
        if (page == currentPage) return;
        currentPage = page;
        invalidate();
        if (onPageChangeListener != null) onPageChangeListener.onPageChanged(page, pageCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = swipeHorizontal ? event.getX() - downX : event.getY() - downY;
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
                jumpTo(currentPage + (distance < 0 ? 1 : -1));
            else if (onTapListener != null) onTapListener.onTap(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer == null || getWidth() == 0 || getHeight() == 0) return;
        PdfRenderer.Page page = renderer.openPage(pages != null ? pages[currentPage] : currentPage);
        float scaleX = (float) getWidth() / page.getWidth(), scaleY = (float) getHeight() / page.getHeight();
        float scale = fitPolicy == FitPolicy.WIDTH ? scaleX : fitPolicy == FitPolicy.HEIGHT ? scaleY : Math.min(scaleX, scaleY);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public class Configurator {
        private final Callable<ParcelFileDescriptor> source;
        private int[] pages;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private boolean swipeHorizontal;
        private OnPageChangeListener onPageChangeListener;
        private OnRenderListener onRenderListener;
        private OnTapListener onTapListener;

        private Configurator(Callable<ParcelFileDescriptor> source) {
            this.source = source;
        }

        public Configurator pages(int... pages) {
            this.pages = pages;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.onRenderListener = listener;
            return this;
        }

        public Configurator onTap(OnTapListener listener) {
            this.onTapListener = listener;
            return this;
        }

        public void load() {
            try {
                if (renderer != null) renderer.close();
                renderer = new PdfRenderer(source.call());
            } catch (Exception e) {
                Log.e("PDFView", "cannot open the document", e);
                return;
            }
            PDFView.this.pages = pages;
            pageCount = pages != null ? pages.length : renderer.getPageCount();
            currentPage = 0;
            PDFView.this.fitPolicy = fitPolicy;
            PDFView.this.swipeHorizontal = swipeHorizontal;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            PDFView.this.onTapListener = onTapListener;
            invalidate();
            // Told after the first layout, as the library does after the first render
            post(() -> {
                if (onRenderListener != null) onRenderListener.onInitiallyRendered(pageCount);
            });
        }
    }

    public interface OnPageChangeListener {
        void onPageChanged(int page, int pageCount);
    }

    public interface OnRenderListener {
        void onInitiallyRendered(int pageCount);
    }

    public interface OnTapListener {
        boolean onTap(MotionEvent event);
    }
}
