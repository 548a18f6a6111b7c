/*
 * Each setter that changes what is shown calls invalidate, so onDraw asks the provider again; a
 * left margin of 0.1 on a 500-pixel width starts the page at x = 50.
 */
package com.belteza.pdfviewer.ui.views.pagecurl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import curl.CurlPage;

/**
 * Stand-in for the page-turn view, an OpenGL page-curl renderer: this plain view keeps the page
 * provider, size observer, view mode, margins (fractions of the view) and current index, asks the
 * provider for the current page's texture and draws it inside the margins, without the curl.
 */
public class AbstractCurlView extends View {
    private CurlPageProvider pageProvider;
    private SizeObserver sizeObserver;
    private int viewMode = 1;
    private final RectF margins = new RectF();
    private int currentIndex;

    public AbstractCurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(CurlPageProvider pageProvider) {
        this.pageProvider = pageProvider;
        invalidate();
    }

    public void setSizeChangedObserver(SizeObserver sizeObserver) {
        this.sizeObserver = sizeObserver;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeObserver != null) sizeObserver.onSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageProvider == null || currentIndex < 0 || currentIndex >= pageProvider.getPageCount()) return;
        CurlPage page = new CurlPage();
        pageProvider.updatePage(page, getWidth(), getHeight(), currentIndex);
        canvas.drawBitmap(page.getTexture(), null, new RectF(margins.left * getWidth(), margins.top * getHeight(),
                (1 - margins.right) * getWidth(), (1 - margins.bottom) * getHeight()), null);
    }

    public interface CurlPageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeObserver {
        void onSizeChanged(int width, int height);
    }
}
