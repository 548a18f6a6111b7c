/*
 * Drives PDFViewerActivity and PDFContentsActivity end to end under Robolectric with native
 * graphics. Before each test, PDFBox writes a three-page PDF with each page a solid colour from
 * COLORS. viewerIntent then builds the intent the way DocumentViewer does, and a test may change
 * the PdfViewerConfig in that intent before opening it. Checks read the page indicator, with
 * digits converted through localized, and the centre pixel of the view on show, compared with
 * near. settle and explicit looper idling let background page rendering post its results before
 * each assertion.
 */
package com.belteza.pdfviewer.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.common.util.HLFileProvider;
import com.belteza.common.viewpagertransformers.TransformerType;
import com.belteza.pdfviewer.ui.views.pagecurl.AbstractCurlView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import com.hl.deeniyat.qurankapaigaam.ui.activities.ParaListActivityTest;

import adapters.PdfPrintAdapter;
import app.font.LanguageFonts;
import app.pdfviewer.R;
import app.ui.BaseApplication;
import app.viewer.DocumentViewer;
import lib.pdf.viewer.contents.fragments.AlternateContentsFragment;
import model.FitMode;
import model.PdfViewerConfig;
import screens.BookmarksActivity;
import stubs.ShadowPrintManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFViewerActivityTest {
    /**
     * Opaque red, green and blue, one per page; assertShows looks a page up here by its zero-based
     * index.
     */
    private static final int[] COLORS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    private File pdf;

    @Before
    public void makePdf() throws Exception {
        // The file goes in the filespath folder under the app's files directory; parent folders
        // are created first so save can open the file.
        pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "filespath/book.pdf");
        pdf.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int color : COLORS) {
                // Each page is 200 by 300 points and the rectangle covers all of it, so any pixel
                // of a rendered page has that page's colour.
                PDPage page = new PDPage(new PDRectangle(200, 300));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    // java.awt.Color(int) takes only the low 24 bits as RGB, so the alpha byte of
                    // COLORS is dropped and the fill is opaque.
                    content.setNonStrokingColor(new java.awt.Color(color));
                    content.addRect(0, 0, 200, 300);
                    content.fill();
                }
            }
            document.save(pdf);
        }
    }

    /** The intent DocumentViewer starts, built as DownloadBooksActivity builds it */
    private Intent viewerIntent(TransformerType mode, DocumentViewer.ViewerType type) {
        // A bare host activity receives the start request made by show(). The host's shadow
        // records the intent and this method returns it, so each test decides when and how often
        // to launch the viewer. The transformer is passed through its name, so fromName must
        // accept each constant used here.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DocumentViewer.with(host)
                .setFilePath(pdf.getPath())
                .enableZoom()
                .enableSwipe()
                .setViewerType(type)
                .setPageTransformer(TransformerType.fromName(mode.name()))
                .setPosition(DocumentViewer.Position.POSITION_TOOLBAR)
                .show();
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent viewerIntent() {
        return viewerIntent(TransformerType.SLIDE, DocumentViewer.ViewerType.PDF_VIEWER);
    }

    /**
     * The viewer options travel as a Parcelable extra under this key, and tests set options on it
     * before handing the intent to open.
     */
    private static PdfViewerConfig config(Intent intent) {
        return intent.getParcelableExtra("PDFViewer");
    }

    /**
     * setup runs create, start and resume; settle then waits for the first pages.
     */
    private static PDFViewerActivity open(Intent intent) {
        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets background rendering finish and runs what it posted */
    private static void settle() {
        // Ten rounds of a 30 ms sleep followed by a main looper idle, about 300 ms of real time.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String indicator(Activity activity) {
        return ((TextView) activity.findViewById(R.id.page_indicator_toolbar)).getText().toString();
    }

    /**
     * The indicator shows digits in the script of the current language, so expected text such as
     * 1|3 is converted the same way before comparing.
     */
    private static String localized(Activity activity, String text) {
        return LanguageFonts.localizeDigits(activity, text);
    }

    /** Checks the colour in the middle of the view the flipper shows (JPEG colours are near) */
    private static void assertShows(Activity activity, int page) {
        // Draws the view into a bitmap of its own size and samples the centre pixel, with up to 20
        // tries until the colour is near. Each try draws, settles, then draws again, so tiles that
        // finished in between get painted.
        View view = ((ViewFlipper) activity.findViewById(R.id.view_flipper)).getCurrentView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        int color = 0;
        // a draw starts the image view's tile loading; pages render in the background
        for (int tries = 0; tries < 20 && !near(COLORS[page], color); tries++) {
            view.draw(new Canvas(bitmap));
            settle();
            view.draw(new Canvas(bitmap));
            color = bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        }
        assertTrue("page " + page + " shows " + Integer.toHexString(color), near(COLORS[page], color));
    }

    /**
     * Compares all four 8-bit channels, alpha included, and allows a difference of up to 8 in
     * each. For example, expected 0xFF00FF00 against read 0xFF05FA03 differs by 3, 5, 5 and 0, so
     * it is near; a red of 0x0A would differ by 10 and fail.
     */
    private static boolean near(int expected, int color) {
        for (int shift = 0; shift < 32; shift += 8)
            if (Math.abs((expected >>> shift & 0xFF) - (color >>> shift & 0xFF)) > 8) return false;
        return true;
    }

    /** Drags the pager by a page, to the next one (1) or the previous one (-1) */
    private static void swipe(Activity activity, int direction) {
        ViewPager2 pager = activity.findViewById(R.id.pager);
        pager.beginFakeDrag();
        // A negative offset moves the content left, towards the next page. For a 400 px pager and
        // direction 1 the drag is -240 px, more than half a page, so the pager settles on the
        // neighbouring page.
        pager.fakeDragBy(-direction * pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // One second of looper time lets the settle animation finish and the page callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void slideModeOpensAtPageOneSwipeStoresTheResumePage() {
        Intent intent = viewerIntent();
        PDFViewerActivity activity = open(intent);
        // A fresh file with no stored resume page opens on page 1 of 3.
        assertEquals(localized(activity, "1|3"), indicator(activity));
        assertShows(activity, 0);
        // The default builder enables none of these options, so each item must be hidden.
        for (int id : new int[]{R.id.page_contents, R.id.pdf_bookmark_code, R.id.print_pdf, R.id.share_pdf, R.id.delete_pdf})
            assertFalse(menu(activity).findItem(id).isVisible());

        swipe(activity, 1);
        assertEquals(localized(activity, "2|3"), indicator(activity));
        assertShows(activity, 1);
        // the slide mode's page transformer hides the pages beside the one on show
        ViewPager2 pager = activity.findViewById(R.id.pager);
        // After the move to index 1, index 2 is laid out but fully transparent.
        assertEquals(0f, ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(2).getAlpha(), 0f);
        // The resume page is stored one-based under the file path plus _RESUME_PAGE_NUM, so index
        // 1 is saved as 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt(pdf.getPath() + "_RESUME_PAGE_NUM", 0));

        // The same intent opens a second viewer, which lands on the stored page.
        PDFViewerActivity reopened = open(intent);
        assertEquals(localized(reopened, "2|3"), indicator(reopened));
        assertShows(reopened, 1);
    }

    /** Enters the text in the go-to-page dialog that the indicator opens */
    private static void goTo(Activity activity, String text) {
        // Tapping the indicator opens the dialog, and the positive button confirms the typed text.
        activity.findViewById(R.id.page_indicator_toolbar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.page_number_input)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static Menu menu(Activity activity) {
        // A PopupMenu supplies an empty Menu to fill. Only onCreateOptionsMenu runs, so item
        // visibility is what creation sets.
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    private static void select(Activity activity, int id) {
        MenuItem item = menu(activity).findItem(id);
        // Fails first if the item is hidden, so each select also checks that the option was
        // enabled.
        assertTrue(item.isVisible());
        activity.onOptionsItemSelected(item);
    }

    /** A tap when fromY and toY are the same, else a drag */
    private static void touch(View view, float fromY, float toY) {
        // Both events share the down time and use the view's horizontal centre; the up event comes
        // 50 ms later.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, toY, 0));
        settle();
    }

    @Test
    public void indicatorOpensTheGoToPageDialog() {
        PDFViewerActivity activity = open(viewerIntent());
        // 9 is past the last page, and the viewer moves to page 3 instead of rejecting the input.
        goTo(activity, "9");
        assertEquals(localized(activity, "3|3"), indicator(activity));
        assertShows(activity, 2);
        // Empty text, a non-number and a number too large for an int (over 2147483647) each give
        // the error toast and leave the page unchanged.
        for (String bad : new String[]{"", "x", "99999999999"}) {
            // Toasts are cleared first, so each check sees only the toast caused by this input.
            ShadowToast.reset();
            goTo(activity, bad);
            assertEquals("Please Enter valid Page Number", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(localized(activity, "3|3"), indicator(activity));
    }

    @Test
    public void aDocumentThatFailsToOpenShowsTheErrorAndCloses() {
        // Without the file, the viewer must report the error and finish during setup.
        pdf.delete();
        PDFViewerActivity activity = open(viewerIntent());
        assertEquals("Error while opening your document, please try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarHidesAfterTwoSecondsAndTapsToggleIt() {
        PDFViewerActivity activity = open(viewerIntent());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        // The bar is hidden within 2.4 s of opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertFalse(actionBar.isShowing());
        ViewPager2 pager = activity.findViewById(R.id.pager);
        View page = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        // Tapping a page brings the bar back within 400 ms, and a second tap hides it at once.
        touch(page, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(actionBar.isShowing());
        touch(page, 100, 100);
        assertFalse(actionBar.isShowing());
    }

    @Test
    public void scrollModeThroughPdfViewShowsPagesAndTheIndicatorFollows() {
        PDFViewerActivity activity = open(viewerIntent(TransformerType.SCROLL, DocumentViewer.ViewerType.PDF_VIEWER));
        assertEquals(localized(activity, "1|3"), indicator(activity));
        assertShows(activity, 0);
        // A drag from y 300 up to y 100 scrolls the document on to page 2.
        touch(activity.findViewById(R.id.pdf_view), 300, 100);
        assertEquals(localized(activity, "2|3"), indicator(activity));
        assertShows(activity, 1);
    }

    @Test
    public void scrollModeThroughTheListShowsPagesAndTheIndicatorFollows() {
        ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class,
                viewerIntent(TransformerType.SCROLL, DocumentViewer.ViewerType.PDF_NATIVE)).setup();
        PDFViewerActivity activity = controller.get();
        assertShows(activity, 0);
        // pages still render after the viewer was left and came back
        controller.pause().stop().restart().start().resume();
        // After a full pause, stop, restart, start and resume cycle, going to page 3 must still
        // render that page.
        goTo(activity, "3");
        assertEquals(localized(activity, "3|3"), indicator(activity));
        assertShows(activity, 2);
    }

    @Test
    public void pageTurnModeShowsPagesAndTheIndicatorFollowsInBothDirections() {
        for (String language : new String[] {"EN", "UR"}) {
            // The saved language decides the page direction and the script of the indicator
            // digits.
            LanguageFonts.saveLanguagePreference(language);
            ActivityController<PDFViewerActivity> controller = Robolectric.buildActivity(PDFViewerActivity.class,
                    viewerIntent(TransformerType.PAGE_TURN, DocumentViewer.ViewerType.PDF_NATIVE)).setup();
            PDFViewerActivity activity = controller.get();
            settle();
            assertEquals(localized(activity, "1|3"), indicator(activity));
            assertShows(activity, 0);
            // the page-turn view turns the page; the viewer polls it. Right to left, index 0 is the last page
            ((AbstractCurlView) activity.findViewById(R.id.curl)).setCurrentIndex(language.equals("UR") ? 0 : 2);
            settle();
            assertEquals(localized(activity, "3|3"), indicator(activity));
            assertShows(activity, 2);
            goTo(activity, "1");
            assertEquals(localized(activity, "1|3"), indicator(activity));
            assertShows(activity, 0);
            // Each language's viewer is paused before the next one is built.
            controller.pause();
        }
    }

    /** On a phone-sized screen, where a page is wider than the view's camera distance */
    @Test
    @Config(qualifiers = "xhdpi")
    public void jpgFolderShowsPagesAndTheIndicatorFollows() throws Exception {
        // Three JPEGs named 0.jpg to 2.jpg, each a solid 200 by 300 px colour. Quality 100 keeps
        // the colours within near's tolerance.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "jpg");
        folder.mkdirs();
        for (int i = 0; i < COLORS.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // pdf now names the folder, so viewerIntent passes the folder path as the file path.
        pdf = folder;
        // the image view decodes the pages in AsyncTasks: here on the test's thread, since a decode
        // on a pool thread was seen to abort the host's native runtime (JNIEnv used in the wrong thread)
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PDFViewerActivity activity = open(viewerIntent(TransformerType.SLIDE, DocumentViewer.ViewerType.JPG));
        assertEquals(localized(activity, "1|3"), indicator(activity));
        assertShows(activity, 0);
        // a finger drags the pager from right to left, as a user turns the page
        ViewPager2 pager = activity.findViewById(R.id.pager);
        long now = SystemClock.uptimeMillis();
        float width = pager.getWidth(), y = pager.getHeight() / 2f;
        // A down at 80% of the width, then eight moves of 7.5% each, 10 ms apart, ending at 20%,
        // then an up there: a drag of 60% of the width, right to left, in 90 ms.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.8f, y, 0));
        for (int i = 1; i <= 8; i++)
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, width * (0.8f - 0.075f * i), y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(localized(activity, "2|3"), indicator(activity));
        assertShows(activity, 1);
    }

    @Test
    public void bookmarksReturnABookmarkedPageAndTheViewerGoesThere() {
        Intent intent = viewerIntent();
        // Bookmarks are off by default, so the option is first enabled on the intent's config.
        config(intent).setBookmarksEnabled(true);
        PDFViewerActivity activity = open(intent);
        select(activity, R.id.pdf_bookmark_code);
        // The first BookmarksActivity adds a bookmark for the page on show, page 1. The viewer
        // then moves to page 3, so the return trip is visible.
        Robolectric.buildActivity(BookmarksActivity.class, shadowOf(activity).getNextStartedActivity()).setup()
                .get().findViewById(R.id.add_bookmark).performClick();
        goTo(activity, "3");

        select(activity, R.id.pdf_bookmark_code);
        Intent started = shadowOf(activity).getNextStartedActivity();
        BookmarksActivity bookmarks = Robolectric.buildActivity(BookmarksActivity.class, started).setup().get();
        ListView list = bookmarks.findViewById(R.id.bookmark_list);
        // Exactly one bookmark is listed. Tapping it finishes the list with a result, which is
        // then delivered to the viewer.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(bookmarks.isFinishing());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(bookmarks).getResultIntent());
        settle();
        assertEquals(localized(activity, "1|3"), indicator(activity));
        assertShows(activity, 0);
    }

    @Test
    public void printHandsPdfPrintAdapterToThePrintServiceAndItWritesTheWholePdf() throws Exception {
        Intent intent = viewerIntent();
        config(intent).setPrintEnabled(true);
        select(open(intent), R.id.print_pdf);
        // The print shadow keeps the adapter handed to the print manager, so the code below can
        // drive it as a print service would.
        PrintDocumentAdapter adapter = ShadowPrintManager.getAdapter();
        assertTrue(adapter instanceof PdfPrintAdapter);
        // One-slot array, so the anonymous callback can hand the info back.
        PrintDocumentInfo[] info = new PrintDocumentInfo[1];
        // Passes null old and new attributes and null extras; the callback must report a page
        // count of 3.
        adapter.onLayout(null, null, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo documentInfo, boolean changed) {
                info[0] = documentInfo;
            }
        }, null);
        assertEquals(3, info[0].getPageCount());
        File printed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "printed.pdf");
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_WRITE_ONLY)) {
            // Writes all pages into a file, which must equal the source PDF byte for byte.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            });
        }
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
    }

    @Test
    public void shareSendsTheFileUri() {
        // Known roots are forgotten first. The provider is then registered with the app's
        // authority and URI grants, so getUriForFile can map the PDF's path.
        ParaListActivityTest.forgetFileProviderRoots();
        ProviderInfo provider = new ProviderInfo();
        provider.authority = BaseApplication.getFileProviderAuthority();
        provider.grantUriPermissions = true;
        Robolectric.buildContentProvider(HLFileProvider.class).create(provider);
        Intent intent = viewerIntent();
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), BaseApplication.getFileProviderAuthority(), pdf);
        config(intent).setShareEnabled(true);
        config(intent).setFileUri(uri);
        PDFViewerActivity activity = open(intent);
        select(activity, R.id.share_pdf);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share must be a send intent carrying the configured URI as its stream.
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenDeletesClearsTheResumePageAndReturnsFileDeleted() {
        Intent intent = viewerIntent();
        config(intent).setDeleteEnabled(true);
        PDFViewerActivity activity = open(intent);
        // Selecting delete opens a confirmation dialog. Confirming deletes the file, drops its
        // resume page key and finishes with RESULT_OK and FILE_DELETED set to true.
        select(activity, R.id.delete_pdf);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(pdf.exists());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains(pdf.getPath() + "_RESUME_PAGE_NUM"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("FILE_DELETED", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void indicatorLeavesOutTheOffsetPages() {
        Intent intent = viewerIntent();
        // With offset 1 the first PDF page gets no number. Three pages count as 2, and index 1
        // shows as 1|2.
        config(intent).setPageOffset(1);
        PDFViewerActivity activity = open(intent);
        assertEquals(localized(activity, "1|2"), indicator(activity));
        assertShows(activity, 1);
        // 9 lands on the last page, 2|2. Two swipes back reach index 0, which shows the no-number
        // text instead of digits.
        goTo(activity, "9");
        assertEquals(localized(activity, "2|2"), indicator(activity));
        assertShows(activity, 2);
        swipe(activity, -1);
        swipe(activity, -1);
        assertEquals(activity.getString(R.string.no_page_number), indicator(activity));
    }

    @Test
    public void fitsBothSidesOnlyForAutoOnATabletInPortrait() {
        Intent intent = viewerIntent(TransformerType.SCROLL, DocumentViewer.ViewerType.PDF_VIEWER);
        // AUTO gives WIDTH on the default screen and BOTH on a 600 dp wide portrait screen; the
        // same intent opens both viewers.
        config(intent).setFitMode(FitMode.AUTO);
        assertEquals(FitPolicy.WIDTH, ((PDFView) open(intent).findViewById(R.id.pdf_view)).getPageFitPolicy());
        RuntimeEnvironment.setQualifiers("sw600dp-port");
        assertEquals(FitPolicy.BOTH, ((PDFView) open(intent).findViewById(R.id.pdf_view)).getPageFitPolicy());
    }

    @Test
    public void resumesOnlyWhenEnabledAndNotOpenedFromContents() {
        Intent intent = viewerIntent();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Pass one has resume off and not from contents; pass two has resume on but opened from
        // contents. A stored page of 2 is written with commit each time, and both passes must
        // still open on page 1.
        for (boolean fromContents : new boolean[]{false, true}) {
            preferences.edit().putInt(pdf.getPath() + "_RESUME_PAGE_NUM", 2).commit();
            config(intent).setResumeEnabled(fromContents);
            config(intent).setFromContents(fromContents);
            PDFViewerActivity activity = open(intent);
            assertEquals(localized(activity, "1|3"), indicator(activity));
        }
    }

    /**
     * A heading, colours as #RRGGBB and three entries pointing at one-based pages 1 to 3.
     */
    private static final String CONTENTS = "{\"contents\": {\"heading\": \"Contents\", \"background_color\": \"#FFEEDD\","
            + " \"title_color\": \"#112233\", \"entries\": [{\"title\": \"One\", \"page\": 1},"
            + " {\"title\": \"Two\", \"page\": 2}, {\"title\": \"Three\", \"page\": 3}]}}";

    private Intent withContents(Intent intent, String json, boolean standalone) {
        // Names the contents activity, its JSON, and whether the contents screen stands on its
        // own.
        config(intent).setContentsActivity(PDFContentsActivity.class);
        config(intent).setContentsJson(json);
        config(intent).setStandalone(standalone);
        return intent;
    }

    private PDFContentsActivity openContents(String json, boolean standalone) {
        // The viewer intent is retargeted at PDFContentsActivity, so it carries the same config.
        Intent intent = withContents(viewerIntent(), json, standalone).setClass(RuntimeEnvironment.getApplication(), PDFContentsActivity.class);
        PDFContentsActivity contents = Robolectric.buildActivity(PDFContentsActivity.class, intent).setup().get();
        settle();
        return contents;
    }

    private static void tapEntry(Activity contents, int position) {
        ListView list = contents.findViewById(android.R.id.list);
        // Passes no row view; the position doubles as the id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void contentsItemShowsTheStyledHeadingAndAnEntryOpensItsPage() {
        PDFViewerActivity viewer = open(withContents(viewerIntent(), CONTENTS, false));
        select(viewer, R.id.page_contents);
        Intent started = shadowOf(viewer).getNextStartedActivity();
        PDFContentsActivity contents = Robolectric.buildActivity(PDFContentsActivity.class, started).setup().get();
        settle();
        TextView heading = contents.findViewById(R.id.toolbar_title);
        assertEquals("Contents", heading.getText().toString());
        // #112233 is parsed as an opaque colour, so the heading reads 0xFF112233; the #FFEEDD
        // background is read the same way.
        assertEquals(0xFF112233, heading.getCurrentTextColor());
        assertEquals(0xFFFFEEDD, ((ColorDrawable) contents.findViewById(R.id.pdf_contents).getBackground()).getColor());
        // Row 2 is the third entry, so the result carries its one-based page 3.
        tapEntry(contents, 2);
        assertTrue(contents.isFinishing());
        assertEquals(3, shadowOf(contents).getResultIntent().getIntExtra("PAGE_NUM", 0));
        shadowOf(viewer).receiveResult(started, Activity.RESULT_OK, shadowOf(contents).getResultIntent());
        settle();
        assertEquals(localized(viewer, "3|3"), indicator(viewer));
        assertShows(viewer, 2);
    }

    @Test
    public void styleItemSwitchesToTheOtherListOfTheSameEntriesAndBack() {
        PDFContentsActivity contents = openContents(CONTENTS, false);
        // The first list shows the plain title Three. One switch gives the other list, with the
        // localized page number, two spaces and the title. A second switch returns to the first
        // list. The third switch, at the end, leaves the alternate fragment in place.
        for (String third : new String[]{"Three", localized(contents, "3") + "  Three", "Three"}) {
            ListView list = contents.findViewById(android.R.id.list);
            assertEquals(3, list.getCount());
            TextView row = list.getAdapter().getView(2, null, list).findViewById(android.R.id.text1);
            assertEquals(third, row.getText().toString());
            select(contents, R.id.action_change_contents_style);
            settle();
        }
        assertTrue(contents.getSupportFragmentManager().findFragmentById(R.id.pdf_contents) instanceof AlternateContentsFragment);
    }

    @Test
    public void standaloneContentsOpenANewViewerAtTheChosenPage() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt(pdf.getPath() + "_RESUME_PAGE_NUM", 2).commit();
        PDFContentsActivity contents = openContents(CONTENTS, true);
        tapEntry(contents, 2);
        // Standalone contents stay open and start a new viewer themselves.
        assertFalse(contents.isFinishing());
        PDFViewerActivity viewer = open(shadowOf(contents).getNextStartedActivity());
        // The chosen page 3 takes precedence over the stored resume page 2.
        assertEquals(localized(viewer, "3|3"), indicator(viewer));
        assertShows(viewer, 2);
    }

    @Test
    public void emptyContentsGoStraightToTheViewerAndABadColourKeepsTheDefaults() {
        // Empty JSON gives no entries, so the contents screen starts the viewer and finishes.
        PDFContentsActivity contents = openContents("", false);
        assertEquals(PDFViewerActivity.class.getName(), shadowOf(contents).getNextStartedActivity().getComponent().getClassName());
        assertTrue(contents.isFinishing());

        // A title colour that cannot be parsed leaves white text and no background, while the
        // heading still shows.
        contents = openContents(CONTENTS.replace("#112233", "dark teal"), false);
        TextView heading = contents.findViewById(R.id.toolbar_title);
        assertEquals("Contents", heading.getText().toString());
        assertEquals(Color.WHITE, heading.getCurrentTextColor());
        assertNull(contents.findViewById(R.id.pdf_contents).getBackground());
    }
}
