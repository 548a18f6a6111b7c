/*
 * Shows a document, either a PDF or a folder of JPG or PNG page images, in one of four layouts
 * held by a ViewFlipper: a page-curl view (child 0), a ViewPager2 (child 1), a vertical
 * RecyclerView (child 2) or a PDFView (child 3). onCreate picks the start page, using the stored
 * resume page where allowed. setupViewer then opens the document, counts its pages and builds the
 * layout, and goToPage moves to the start page. Each layout reports the current page to
 * refreshPageIndicator and storeResumePage, which keep the number in default SharedPreferences
 * keyed by document id. The PdfRenderer and its file descriptor are shared state: openDocument
 * opens them, renderPage and loadImagePage read from them, and closeRenderer releases them in
 * onStop and on configuration change. A tap toggles the toolbar and system bars through delayed
 * Handler tasks, and the menu offers contents, bookmarks, print, share and delete.
 */
package com.belteza.pdfviewer.ui.activities;

import screens.BookmarksActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.belteza.common.viewpagertransformers.TransformerType;
import com.belteza.pdfviewer.ui.views.pagecurl.AbstractCurlView;

import adapters.PageSlideAdapter;
import adapters.PdfPrintAdapter;
import adapters.ScrollAdapter;
import app.font.LanguageFonts;
import app.pdfviewer.R;
import app.ui.BaseApplication;
import app.ui.PageNumberDialog;
import app.ui.RequestCodes;
import curl.CurlPage;
import decoration.PageMarginDecoration;
import model.FitMode;
import model.PdfViewerConfig;
import model.PdfViewerConfig.FileType;
import model.PdfViewerConfig.IndicatorPosition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

public class PDFViewerActivity extends BasePdfActivity
{
    /**
     * Runs the delayed control tasks. The Runnables below are fixed instances so that
     * removeCallbacks can cancel exactly the ones that were posted.
     */
    private final Handler handler = new Handler();
    private final Runnable hideSystemUiTask = this::hideSystemUi;
    private final Runnable showActionBarTask = this::showActionBar;
    private final Runnable hideControlsTask = this::autoHideControls;
    /**
     * Records whether the last call was showControls (true) or hideControls (false), and
     * toggleControlVisibility branches on it. It starts false, and onPostCreate schedules a hide
     * two seconds after creation.
     */
    private boolean controlsVisible;
    /**
     * Total page count including the offset pages. It comes from the renderer for PDFs, or from
     * the number of entries in the image folder.
     */
    private int pageCount;
    private ViewFlipper viewFlipper;
    private AbstractCurlView curlView;
    private ViewPager2 viewPager;
    private TextView pageIndicator;
    private ParcelFileDescriptor fileDescriptor;
    /**
     * Null while closed. renderPage and the background render in loadImagePage both read pages
     * through it.
     */
    public PdfRenderer pdfRenderer;
    private Context baseContext;
    /**
     * Used only when a curl view exists. It polls the curl view's current index every 200 ms.
     */
    private Timer pageTimer = new Timer();

    /**
     * Locks the minimum zoom to the zoom the document was first rendered with
     */
    private void applyMinZoom(final PDFView pdfView, int pages)
    {
        // Called from PDFView's onRender, so the current zoom is the fitted zoom of the first
        // render, and the user cannot zoom out past it.
        pdfView.setMinZoom(pdfView.getZoom());
        if (pdfViewer.getViewMode().equals(TransformerType.SCROLL)) goToPage(pdfViewer.getStartPage());
    }

    /**
     * Delete file
     */
    private void deleteFile(final DialogInterface dialog, final int which)
    {
        final File fileToDelete = new File(pdfViewer.getFilePath());
        // If the delete fails, only a toast is shown. The resume page is kept and the activity
        // stays open.
        if (!fileToDelete.delete())
        {
            Toast.makeText(this.getApplicationContext(), "File could not be deleted", Toast.LENGTH_LONG).show();
            return;
        }
        clearResumePage(pdfViewer.getDocumentId());
        Toast.makeText(this.getApplicationContext(), "File deleted successfully", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.putExtra("FILE_DELETED", true);
        // FILE_DELETED tells the caller the file is gone, and its stored resume page is cleared as
        // well.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns true only when the smallest width is at least 600dp and the device is in portrait.
     * For example, a 600dp device held in landscape returns false. setupPdfView uses this to
     * resolve the AUTO fit mode.
     */
    public boolean isTablet()
    {
        int sw = getResources().getConfiguration().smallestScreenWidthDp;
        int orientation = getResources().getConfiguration().orientation;
        if (sw >= 600 && orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * PDFView's tap handler. It returns false, so the tap is not reported to PDFView as consumed.
     */
    private boolean onPdfTap(MotionEvent e)
    {
        toggleControlVisibility();
        return false;
    }

    /**
     * PDFView reports a 0-based index, and adding one gives the 1-based number with offset pages
     * that the indicator and store expect. For example, index 4 becomes 5, which shows as 3 when
     * the offset is 2.
     */
    private void onScrollPage(int page, int pageCount)
    {
        if (pdfViewer.getViewMode().equals(TransformerType.SCROLL))
        {
            page += 1;
            refreshPageIndicator(page);
            storeResumePage(page);
        }
    }

    /*Sets the pager layout*/
    public void setupPagerView(ViewPager2.PageTransformer pageTransformer)
    {
        // Child 1 of the flipper holds the pager layout.
        viewFlipper.setDisplayedChild(1);
        viewPager = findViewById(R.id.pager);
        // A limit of 1 keeps one page built on each side of the current one, so a swipe finds its
        // neighbour ready.
        viewPager.setOffscreenPageLimit(1);

        PageSlideAdapter pagerAdapter = new PageSlideAdapter(pdfViewer.getFileType(), pageCount, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(pageTransformer);

        BaseApplication.scaleFlingVelocity(viewPager);

        // ViewPager2's first child is its internal RecyclerView, which is needed here to attach
        // the page margin decoration.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrollStateChanged(int state)
            {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Records the page only when the pager's current item is that position, which
                // converts the 0-based position to the 1-based number with offset.
                if (viewPager.getCurrentItem() == position)
                {
                    refreshPageIndicator(position + 1);
                    storeResumePage(position + 1);
                }
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        PageMarginDecoration pageMarginPagerDecoration = new PageMarginDecoration();
        recyclerView.removeItemDecoration(pageMarginPagerDecoration);
        recyclerView.addItemDecoration(pageMarginPagerDecoration);
    }

    /**
     * The page is 1-based and counts offset pages, and the display subtracts the offset from both
     * sides. With offset 2 and 10 pages, page 5 shows "3|8" in localized digits, while page 2, an
     * offset page, shows the no_page_number string. The enabled check matters because
     * pageIndicator is only assigned when the indicator is enabled.
     */
    private void refreshPageIndicator(final int page)
    {
        if (pdfViewer.isPageIndicatorEnabled()) {
            if (page - pdfViewer.getPageOffset() > 0)
                pageIndicator.setText(LanguageFonts.localizeDigits(this, (page - pdfViewer.getPageOffset()) + "|" + (pageCount - pdfViewer.getPageOffset())));
            else
                pageIndicator.setText(R.string.no_page_number);
        }
    }

    private void storeResumePage(int page)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // The page is 1-based and counts the offset pages. The value is stored under documentId +
        // "_RESUME_PAGE_NUM" without them, the number goToPage takes. getResumePage and
        // clearResumePage use the same key.
        edit.putInt(pdfViewer.getDocumentId() + "_RESUME_PAGE_NUM", page - pdfViewer.getPageOffset());
        edit.apply();
    }

    /*Loads the given page into an image view*/
    public void loadImagePage(final SubsamplingScaleImageView pageImage, final int pageNumber)
    {
        // pageNumber is a 0-based index here. An index at or past pageCount does nothing.
        if (pageCount > pageNumber)
        {
            if (pdfViewer.getFileType().equals(FileType.PDF_NATIVE))
            {
                // The render runs on the background executor, and the Task hands the bitmap back.
                // A success listener added without an executor runs on the main thread, where the
                // image view can be updated.
                final TaskCompletionSource<Bitmap> taskCompletionSource = new TaskCompletionSource<>(); // Create a completion source
                Executor executor = BaseApplication.getExecutor(); // Background executor

                executor.execute(() ->
                {
                    renderPageTo(taskCompletionSource, pageNumber);
                });

                Task<Bitmap> task = taskCompletionSource.getTask();
                task.addOnSuccessListener((bitmap) -> {
                    pageImage.setImage(ImageSource.bitmap(bitmap));
                });
            } else if (pdfViewer.getFileType().equals(FileType.JPG))
            {
                // Image pages are files named by their 0-based index inside the folder at the file
                // path. For example, index 3 loads "<path>/3.jpg".
                pageImage.setImage(ImageSource.uri(pdfViewer.getFilePath() + "/" + pageNumber + ".jpg"));
            } else if (pdfViewer.getFileType().equals(FileType.PNG))
            {
                pageImage.setImage(ImageSource.uri(pdfViewer.getFilePath() + "/" + pageNumber + ".png"));
            }
            // A tap on a page image toggles the controls, the same as a tap in the other layouts.
            pageImage.setOnClickListener(this::onImageTap);
        } else
        {
            return;
        }
        Runtime.getRuntime().gc();
    }

    private void renderPageTo(TaskCompletionSource<Bitmap> taskCompletionSource, int pageNumber)
    {
        // Runs on the executor thread. setResult completes the task and fires the success listener
        // added in loadImagePage.
        Bitmap bitmap = PdfViewerConfig.renderPage(pdfRenderer, pageNumber);
        taskCompletionSource.setResult(bitmap);
    }

    private void onImageTap(View v)
    {
        toggleControlVisibility();
    }

    /**
     * Supplies the curl view with page textures rendered through renderPage and reports pageCount
     * as the page total.
     */
    public class PageProvider implements AbstractCurlView.CurlPageProvider
    {

        @Override
        public void updatePage(CurlPage mesh, int width, int height, int index)
        {
            // Right to left, the index is mirrored: with 10 pages, curl index 0 shows page index
            // 9. The texture and the translucent white colour also swap sides between the two
            // directions.
            if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL)
            {
                mesh.setTexture(renderPage(width, height, getPageCount() - 1 - index), 2);
                mesh.setColor(Color.argb(0x7F, 0xFF, 0xFF, 0xFF), 1);
            } else
            {
                mesh.setTexture(renderPage(width, height, index), 1);
                mesh.setColor(Color.argb(0x7F, 0xFF, 0xFF, 0xFF), 2);
            }
        }

        @Override
        public int getPageCount()
        {
            return pageCount;
        }
    }

    /**
     * Switches the curl view's mode when its size changes: a size wider than tall passes 2 to
     * setViewMode and any other passes 1, with zero margins in both cases.
     */
    public class SizeChangedObserver implements AbstractCurlView.SizeObserver
    {

        @Override
        public void onSizeChanged(int width, int height)
        {
            if (width > height)
            {
                curlView.setViewMode(2);
                curlView.setMargins(0, 0, 0, 0);
            } else
            {
                curlView.setViewMode(1);
                curlView.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * Sets up the viewer for the configured file type and view mode
     */
    private void setupViewer()
    {
        // Runs first so that pageIndicator exists before any refreshPageIndicator call.
        setupPageIndicator();
        // Non-PDF types set pageCount only for JPG and PNG, where each folder entry counts as one
        // page. Any other type leaves pageCount unchanged.
        if (!pdfViewer.getFileType().equals(FileType.PDF_NATIVE)&&!pdfViewer.getFileType().equals(FileType.PDF_VIEWER))
        {
            if (pdfViewer.getFileType().equals(FileType.JPG) || pdfViewer.getFileType().equals(FileType.PNG))
                pageCount = new File(pdfViewer.getFilePath()).list().length;
        } else
        {
            openDocument(this);
            // A document that failed to open leaves pdfRenderer null and the activity finishing.
            if (pdfRenderer == null) return;
            pageCount = pdfRenderer.getPageCount();
            // PDF_VIEWER needs the renderer only for the page count, because PDFView loads the
            // document itself. Only PDF_NATIVE keeps it open for rendering.
            if (!pdfViewer.getFileType().equals(FileType.PDF_NATIVE))
                closeRenderer();
        }
        // Page turn uses the curl view in flipper child 0 and feeds it through PageProvider and
        // SizeChangedObserver.
        if (pdfViewer.getViewMode().equals(TransformerType.PAGE_TURN))
        {
            viewFlipper.setDisplayedChild(0);
            curlView = findViewById(R.id.curl);
            curlView.setPageProvider(new PageProvider());
            curlView.setSizeChangedObserver(new SizeChangedObserver());
            curlView.setBackgroundColor(Color.WHITE);
        } else if (pdfViewer.getViewMode().equals(TransformerType.SCROLL))
        {
            // In scroll mode, PDF_VIEWER uses PDFView (child 3), and every other type uses a
            // vertical RecyclerView (child 2) backed by ScrollAdapter.
            if (pdfViewer.getFileType().equals(FileType.PDF_VIEWER))
            {
                viewFlipper.setDisplayedChild(3);
                PDFView pdfView = findViewById(R.id.pdf_view);
                setupPdfView(pdfView);
            } else
            {
                viewFlipper.setDisplayedChild(2);
                RecyclerView recyclerView = findViewById(R.id.scroll_view);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                // Recycling on detach and a cache of two views keep only a few page bitmaps alive
                // while scrolling.
                layoutManager.setRecycleChildrenOnDetach(true);
                recyclerView.setItemViewCacheSize(2);
                recyclerView.setLayoutManager(layoutManager);
                ScrollAdapter scrollAdapter = new ScrollAdapter(this, pageCount, pdfViewer.getFileType());
                recyclerView.setAdapter(scrollAdapter);
            }
        } else
        {
            // Any other view mode is a swipe pager, and the view mode creates its page
            // transformer.
            setupPagerView(pdfViewer.getViewMode().createInstance());
        }
    }

    /*Storing, checking and opening the file*/
    private void openDocument(Context context)
    {
        try
        {
            // Sources are checked in a fixed order: raw resource, asset, content URI, file path,
            // then URL, and the first that is set is used. PdfRenderer needs a seekable file
            // descriptor, so raw resources and assets are first copied into the cache directory.
            if (pdfViewer.getRawResId() != 0)
            {
                int id = pdfViewer.getRawResId();
                String name = getResources().getResourceEntryName(id);
                File file = new File(context.getCacheDir(), name);
                // The copy happens only once per name, and an existing cache file with that name
                // is reused as it is.
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    try (InputStream inputStream = getResources().openRawResource(id);
                         FileOutputStream fileOutputStream = new FileOutputStream(file))
                    {
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        // Copies in 1024-byte chunks until read returns -1, writing only the count
                        // that was actually read.
                        while ((count = inputStream.read(buffer)) != -1)
                        {
                            fileOutputStream.write(buffer, 0, count);
                        }
                    }
                }
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (!TextUtils.isEmpty(pdfViewer.getAssetName()))
            {
                String assetName = pdfViewer.getAssetName();
                File file = new File(context.getCacheDir(), assetName);
                if (!file.exists())
                {
                    file.getParentFile().mkdirs();
                    try (InputStream inputStream = context.getAssets().open(assetName);
                         FileOutputStream fileOutputStream = new FileOutputStream(file))
                    {
                        int count = 0;
                        byte[] buffer = new byte[1024];
                        while ((count = inputStream.read(buffer)) != -1)
                        {
                            fileOutputStream.write(buffer, 0, count);
                        }
                    }
                }
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (pdfViewer.getFileUri() != null)
            {
                fileDescriptor = getContentResolver().openFileDescriptor(pdfViewer.getFileUri(), "r");
            } else if (!TextUtils.isEmpty(pdfViewer.getFilePath()))
            {
                fileDescriptor = ParcelFileDescriptor.open(new File(pdfViewer.getFilePath()), ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (!TextUtils.isEmpty(pdfViewer.getFileUrl()))
            {
                String url = pdfViewer.getFileUrl();
                String fileName = url.replace("/", "_").replace(":", "_").replace(" ", "_");
            }
            if (fileDescriptor != null)
            {
                pdfRenderer = new PdfRenderer(fileDescriptor);
            }
        } catch (Exception e)
        {
            Log.e("PDFViewerActivity", e.getMessage());
        }
        // finish() does not stop the calling code. setupViewer returns on a null renderer, and
        // onCreate checks isFinishing before going further.
        if (pdfRenderer == null)
        {
            Toast.makeText(this, "Error while opening your document, please try again later", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /* Intercepts the selection of a page-number from the active {@link PageNumberDialog dialog} */
    private boolean onPageSelected(int pageNumber)
    {
        // Numbers past the last page (the offset pages not counted) are clamped to it. Other
        // numbers pass through unchanged.
        if (pageNumber > pageCount - pdfViewer.getPageOffset())
        {
            pageNumber = pageCount - pdfViewer.getPageOffset();
        }
        // goToPage adds the offset back. With 12 pages and offset 2, the clamped value 10 becomes
        // index 11, the last page.
        goToPage(pageNumber);
        return true;
    }

    /**
     * Displays {@link PageNumberDialog page-selector dialog}
     */
    private void onIndicatorClick(View view)
    {
        // Opens on a tap of the indicator and routes the chosen number to onPageSelected.
        PageNumberDialog.from(this).setListener(this::onPageSelected).show();
    }

    private void setupPageIndicator()
    {
        // When the indicator is disabled, pageIndicator stays null, and refreshPageIndicator
        // checks the same flag before touching it.
        if (pdfViewer.isPageIndicatorEnabled())
        {
            final IndicatorPosition textPosition = pdfViewer.getIndicatorPosition();
            // The toolbar position uses the toolbar's own text view as laid out. Every other
            // position moves the overlay indicator inside the RelativeLayout with alignment rules.
            if (textPosition == IndicatorPosition.POSITION_TOOLBAR)
            {
                pageIndicator = findViewById(R.id.page_indicator_toolbar);
                pageIndicator.setVisibility(View.VISIBLE);
            } else
            {
                pageIndicator = findViewById(R.id.page_indicator);
                pageIndicator.setVisibility(View.VISIBLE);
                RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
                // Each position adds one vertical and one horizontal rule. A position that matches
                // none of these adds no rules.
                if (textPosition == IndicatorPosition.POSITION_TOP_LEFT)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (textPosition == IndicatorPosition.POSITION_TOP_CENTER)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if (textPosition == IndicatorPosition.POSITION_TOP_RIGHT)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (textPosition == IndicatorPosition.POSITION_TOP_START)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (textPosition == IndicatorPosition.POSITION_TOP_END)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                } else if (textPosition == IndicatorPosition.POSITION_BOTTOM_LEFT)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else if (textPosition == IndicatorPosition.POSITION_BOTTOM_CENTER)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                } else if (textPosition == IndicatorPosition.POSITION_BOTTOM_RIGHT)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else if (textPosition == IndicatorPosition.POSITION_BOTTOM_START)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                } else if (textPosition == IndicatorPosition.POSITION_BOTTOM_END)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                }
                // Reapplies the changed params so the new rules take effect.
                relativeLayout.updateViewLayout(pageIndicator, layoutParams);
            }
            pageIndicator.setOnClickListener(this::onIndicatorClick);
        }
    }

    /**
     * Moves the active view to the provided page-number
     * <br/>
     *
     * @param pageNumber Number of the page to move the view to
     */
    private void goToPage(int pageNumber)
    {
        // pageNumber is 1-based and excludes offset pages, while pageIndex is 0-based and includes
        // them. With offset 2, page 1 becomes index 2.
        int pageIndex = pageNumber - 1 + pdfViewer.getPageOffset();
        if (pdfViewer.getViewMode().equals(TransformerType.PAGE_TURN))
        {
            // Right to left, the curl view's indices are mirrored (see PageProvider.updatePage).
            if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL)
                curlView.setCurrentIndex(pageCount - 1 - pageIndex);
            else
                curlView.setCurrentIndex(pageIndex);
        } else if (pdfViewer.getViewMode().equals(TransformerType.SCROLL))
        {
            // Scroll mode moves either PDFView or the RecyclerView, matching the layout that
            // setupViewer chose for the file type.
            if (pdfViewer.getFileType().equals(FileType.PDF_VIEWER))
            {
                PDFView pdfView = findViewById(R.id.pdf_view);
                pdfView.jumpTo(pageIndex);
            } else
            {
                RecyclerView recyclerView = findViewById(R.id.scroll_view);
                recyclerView.scrollToPosition(pageIndex);
            }
        } else
        {
            // Jumps without smooth scrolling. onPageSelected still fires and records the same page
            // again.
            viewPager.setCurrentItem(pageIndex, false);
        }
        // pageIndex + 1 is the 1-based number with offset that both calls expect. storeResumePage
        // subtracts the offset, so the stored value equals pageNumber.
        refreshPageIndicator(pageIndex + 1);
        storeResumePage(pageIndex + 1);
    }

    /**
     * The parameter is the document id. It builds the same key that storeResumePage writes.
     */
    private void clearResumePage(String filename)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.remove(filename + "_RESUME_PAGE_NUM");
        edit.apply();
    }

    private int getResumePage()
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to the configured start page when no page has been stored for this document.
        return sharedPreferences.getInt(pdfViewer.getDocumentId() + "_RESUME_PAGE_NUM", pdfViewer.getStartPage());
    }

    private void scheduleHideControls(int delay)
    {
        // Removing first keeps at most one pending hide, so each call restarts the delay.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, delay);
    }

    /**
     * Shows system bars and then the action bar
     */
    private void showControls()
    {
        // Clearing the hide flags brings the bars back, while the layout flags keep the content
        // drawn under them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        controlsVisible = true;
        // Cancels a pending hideSystemUi so it cannot undo this show. The action bar appears 300
        // ms after the bars.
        handler.removeCallbacks(hideSystemUiTask);
        handler.postDelayed(showActionBarTask, 300);
    }

    /**
     * Hides the action bar and then the system UI
     */
    private void hideControls()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.hide();
        }
        controlsVisible = false;
        // The mirror of showControls: a pending action bar show is cancelled, and the system bars
        // hide 300 ms after the action bar.
        handler.removeCallbacks(showActionBarTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    /**
     * Hides system UI (navigation, status bar)
     */
    private void hideSystemUi()
    {
        // Sticky immersive mode lets a swipe reveal the bars for a moment, after which they hide
        // again on their own.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    /**
     * Shows the action bar
     */
    private void showActionBar()
    {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.show();
        }
    }

    public void toggleControlVisibility()
    {
        if (controlsVisible)
        {
            hideControls();
        } else
        {
            showControls();
        }
    }

    /**
     * Hides the controls once the scheduled delay has passed
     */
    private void autoHideControls()
    {
        hideControls();
    }

    public void setupPdfView(PDFView pdfView, int... pages)
    {
        PDFView.Configurator configurator;
        // Picks the source in the same order as openDocument, without the URL case. When no source
        // is set, nothing is loaded.
        if (pdfViewer.getRawResId() != 0)
        {
            configurator = pdfView.fromStream(getResources().openRawResource(pdfViewer.getRawResId()));
        } else if (!TextUtils.isEmpty(pdfViewer.getAssetName()))
        {
            configurator = pdfView.fromAsset(pdfViewer.getAssetName());
        } else if (pdfViewer.getFileUri() != null)
        {
            configurator = pdfView.fromUri(pdfViewer.getFileUri());
        } else if (!TextUtils.isEmpty(pdfViewer.getFilePath()))
        {
            configurator = pdfView.fromFile(new File(pdfViewer.getFilePath()));
        } else
        {
            configurator = null;
        }
        if (configurator != null)
        {
            // A non-empty pages argument limits PDFView to those pages.
            if (pages != null && pages.length > 0)
            {
                configurator.pages(pages);
            }
            // AUTO fits both sides on tablets in portrait
            if (pdfViewer.getFitMode() != FitMode.BOTH && (pdfViewer.getFitMode() != FitMode.AUTO || !isTablet()))
            {
                // Outside the BOTH case, only HEIGHT sets a policy, so any other mode keeps
                // PDFView's default fit.
                if (pdfViewer.getFitMode() == FitMode.HEIGHT)
                {
                    configurator.pageFitPolicy(FitPolicy.HEIGHT);
                }
            } else
            {
                configurator.pageFitPolicy(FitPolicy.BOTH);
            }
            // Page changes, renders and taps are routed to onScrollPage, applyMinZoom and
            // onPdfTap, and load() starts the load with these settings.
            configurator.swipeHorizontal(pdfViewer.isSwipeHorizontal()).spacing(5).autoSpacing(true).onPageChange(this::onScrollPage)
                    .onRender(page -> applyMinZoom(pdfView, page))
                    .onTap(this::onPdfTap).load();
            pdfView.useBestQuality(false);
        }
    }

    public Bitmap renderPage(int width, int height, int index)
    {
        PdfRenderer.Page page = pdfRenderer.openPage(index);
        // The bitmap takes the page's own width and height from PdfRenderer.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so the page is closed before the bitmap
        // is returned.
        page.close();
        Matrix matrix = null;
        // Under a right-to-left locale, the bitmap is flipped horizontally by a -1 x-scale, in
        // step with the mirrored page order in PageProvider.
        if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL)
        {
            matrix = new Matrix();
            matrix.preScale(-1, 1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    false);
        }
        return bitmap;
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // Keeps the base context for the print service and PdfPrintAdapter in
        // onOptionsItemSelected.
        baseContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Contents and bookmarks both return PAGE_NUM, which goes straight to goToPage and so is
        // read as a 1-based number without offset pages.
        if (resultCode == RESULT_OK && requestCode == RequestCodes.getRequestCode("REQUEST_CODE_PDF_VIEWER_CONTENTS"))
        {
            goToPage(data.getIntExtra("PAGE_NUM", 0));
        } else if (resultCode == RESULT_OK && requestCode == RequestCodes.getRequestCode("REQUEST_CODE_PDF_BOOKMARKS"))
        {
            goToPage(data.getIntExtra("PAGE_NUM", 0));
        } else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void shareFile(Uri uri)
    {
        // Shares only when the URI resolves to an existing document. The send intent carries the
        // URI as its stream and grants the receiver read access to it.
        if (DocumentFile.fromSingleUri(BaseApplication.appContext(), uri).exists())
        {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try
            {
                this.startActivity(intent);
            } catch (ActivityNotFoundException ex)
            {
                // Shown when no installed app handles the share intent.
                Toast.makeText(PDFViewerActivity.this, "No Application available to share pdf"
                        , Toast.LENGTH_LONG).show();
            }
        } else
        {
            Log.d("PDFViewerActivity", "shareFile: File doesn't exist");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The viewer is rebuilt for the new configuration, which reopens the document for PDF
        // types in place of the open one. It then returns to the stored page.
        closeRenderer();
        setupViewer();
        goToPage(getResumePage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The layout flags let content draw under the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // Content draws under the status bar, so the toolbar is pushed down by the status bar's
        // height.
        params.setMargins(0, BaseApplication.getStatusBarHeight(), 0, 0);//this sets the margins
        toolbar.setLayoutParams(params);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        BaseApplication.setStatusBarColor(this,
                ContextCompat.getColor(this, R.color.titlebar_color));
        final TextView title = toolbar.findViewById(R.id.title);
        title.setText(pdfViewer.getTitle());
        viewFlipper = findViewById(R.id.view_flipper);
        // The resume page replaces the start page unless resume is disabled or the viewer was
        // opened from the contents screen.
        if (pdfViewer.isResumeEnabled() && !pdfViewer.isFromContents()) pdfViewer.setStartPage(getResumePage());
        setupViewer();
        // openDocument may have finished the activity. Stopping here keeps goToPage away from
        // views that were never set up.
        if (isFinishing()) return;
        goToPage(pdfViewer.getStartPage());
        if (getResources().getBoolean(R.bool.prevent_screenshots))
            BaseApplication.setSecureWindow(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_pdf, menu);
        MenuItem item = menu.findItem(R.id.page_contents);
        // The contents item stays hidden without a contents activity. The other items are shown
        // only when their feature flag is set.
        if (pdfViewer.getContentsActivity() == null)
        {
            item.setVisible(false);
        }
        if (pdfViewer.isBookmarksEnabled())
        {
            menu.findItem(R.id.pdf_bookmark_code).setVisible(true);
        }
        if (pdfViewer.isPrintEnabled())
        {
            menu.findItem(R.id.print_pdf).setVisible(true);
        }
        if (pdfViewer.isShareEnabled())
        {
            menu.findItem(R.id.share_pdf).setVisible(true);
        }
        // Delete also needs a file path, because deleteFile removes the file at that path.
        if (pdfViewer.isDeleteEnabled() && !TextUtils.isEmpty(pdfViewer.getFilePath()))
        {
            menu.findItem(R.id.delete_pdf).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        } else if (itemId == R.id.page_contents)
        {
            // When this viewer was opened from the contents screen, the contents item goes back
            // rather than opening another contents screen.
            if (pdfViewer.isFromContents())
                onBackPressed();
            else
            {
                Intent intent = new Intent(this, pdfViewer.getContentsActivity());
                intent.putExtra("PDFViewer", pdfViewer);
                BaseApplication.startActivityForResultWithFade(this, intent,
                        RequestCodes.getRequestCode("REQUEST_CODE_PDF_VIEWER_CONTENTS"));
            }
            return true;
        } else if (itemId == R.id.pdf_bookmark_code)
        {
            Intent intent = new Intent(this, BookmarksActivity.class);
            intent.putExtra("PDFViewer", pdfViewer);
            BaseApplication.startActivityForResultWithFade(this, intent,
                    RequestCodes.getRequestCode("REQUEST_CODE_PDF_BOOKMARKS"));
        } else if (itemId == R.id.print_pdf)
        {
            // Prints through PdfPrintAdapter with default print attributes.
            PrintManager printManager = (PrintManager) baseContext.getSystemService(Context.PRINT_SERVICE);
            String jobName = this.getString(R.string.print_title) + " Document";
            PrintDocumentAdapter pda = new PdfPrintAdapter(baseContext, pdfViewer);
            printManager.print(jobName, pda, new PrintAttributes.Builder().build());
        } else if (itemId == R.id.share_pdf)
        {
            try
            {
                shareFile(pdfViewer.getFileUri());
            } catch (Exception e)
            {
                // Any exception while sharing is rethrown as a RuntimeException with this message.
                throw new RuntimeException("PdfViewer does not have File Path or File Uri");
            }
        } else if (itemId == R.id.delete_pdf)
        {
            // Deletion asks for confirmation first, and only "Yes" calls deleteFile.
            new MaterialAlertDialogBuilder(this)
                    .setMessage(getResources().getString(R.string.delete_confirmation))
                    .setPositiveButton("Yes", (dialog, id) ->
                    {
                        deleteFile(dialog, id);
                    }).setNegativeButton("No", null)
                    .show();
        }
        // Every branch except home and contents returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // curlView is only assigned in page-turn mode, so the timer and curl lifecycle calls run
        // only there.
        if (curlView != null) {
            pageTimer.cancel();
            // A cancelled timer cannot be scheduled again
            pageTimer = new Timer();
            curlView.onPause();
        }
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        scheduleHideControls(2000);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (curlView != null) {
            curlView.onResume();
            // Polls from the start every 200 ms on the timer thread and moves to the UI thread to
            // touch views. Right to left, curl index i maps to page pageCount - i: with 10 pages,
            // index 0 is page 10. Left to right, index 0 is page 1.
            pageTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    runOnUiThread(() -> {
                        if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL)
                        {
                            refreshPageIndicator(pageCount - curlView.getCurrentIndex());
                            storeResumePage(pageCount - curlView.getCurrentIndex());
                        } else
                        {
                            refreshPageIndicator(curlView.getCurrentIndex() + 1);
                            storeResumePage(curlView.getCurrentIndex() + 1);
                        }
                    });
                }
            }, 0, 200);
        }

    }

    /**
     * Opens the document again for PDF_NATIVE pages, which render from the renderer onStop released
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (pdfViewer.getFileType().equals(FileType.PDF_NATIVE)) openDocument(this);
    }

    /**
     * Releases the renderer when the activity stops
     */
    @Override
    public void onStop()
    {
        try
        {
            // Any failure while closing is printed, and super.onStop still runs.
            closeRenderer();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void closeRenderer()
    {
        try
        {
            // Closes the renderer before its descriptor. Both fields are then nulled even after an
            // IOException, so a second call does nothing.
            if (pdfRenderer != null)
            {
                pdfRenderer.close();
                fileDescriptor.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        pdfRenderer = null;
        fileDescriptor = null;
    }
}
