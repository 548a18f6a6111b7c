/*
 * Tests the book download screen against a local HTTP server that serves a generated three-page
 * PDF. The okdownload singleton is rebuilt so that every request to the https books host reaches
 * that server. The server counts requests, answers 404 for any path ending in hindi.pdf and
 * honours byte ranges, so both fresh and resumed transfers work. The tests check each row's icon,
 * the progress dialog, the saved file and its toast, the PDF viewer intent, and which language the
 * viewer and the screen leave saved.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteza.pdfviewer.ui.activities.PDFViewerActivity;
import com.hl.deeniyat.qurankapaigaam.R;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import app.font.LanguageFonts;

@RunWith(RobolectricTestRunner.class)
public class DownloadBooksActivityTest {
    /**
     * Counts every request the handler sees, including HEAD and 404 ones. It is atomic because the
     * server's handler thread updates it while the test thread reads it.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    /**
     * The PDF bytes served for every existing book, and written straight to disk when a test needs
     * a file that is already complete. It has three pages, so the viewer's indicator ends in 3.
     */
    private byte[] book;

    /** The book host (a placeholder) is served from this machine: "paras hindi.pdf" answers 404. */
    @Before
    public void serveBooks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < 3; i++) document.addPage(new PDPage());
            document.save(out);
            book = out.toByteArray();
        }
        // Port 0 lets the system pick a free port, which is read back later through getAddress; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/books/", exchange -> {
            requests.incrementAndGet();
            if (exchange.getRequestURI().getPath().endsWith("hindi.pdf")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // For a header like "bytes=1024-", skipping the six characters of "bytes=" and reading
            // up to the dash gives from = 1024. The reply then declares bytes 1024 to length-1 and
            // answers 206 instead of 200. Only the start of the range is parsed.
            int from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (range != null) {
                from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (book.length - 1) + "/" + book.length);
            }
            exchange.getResponseHeaders().add("Accept-Ranges", "bytes");
            // Content-Length is the remaining byte count: a 5000-byte book resumed from 1024
            // declares 3976. HEAD replies repeat the headers but pass -1 so that no body is sent.
            exchange.getResponseHeaders().add("Content-Length", String.valueOf(book.length - from));
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(range != null ? 206 : 200, -1);
            } else {
                exchange.sendResponseHeaders(range != null ? 206 : 200, book.length - from);
                try (OutputStream body = exchange.getResponseBody()) {
                    body.write(book, from, book.length - from);
                }
            }
            exchange.close();
        });
        server.start();
        // Android creates okdownload's provider at process start; Robolectric reports no free space unless told
        Robolectric.setupContentProvider(OkDownloadProvider.class, context.getPackageName() + ".com.liulishuo.okdownload");
        ShadowStatFs.registerStats(context.getFilesDir(), 100_000, 100_000, 100_000);
        // The static singleton is cleared by reflection so that setSingletonInstance can install
        // this test's instance even if an earlier one was created.
        ReflectionHelpers.setStaticField(OkDownload.class, "singleton", null);
        String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // The connection factory swaps the https books host for the local address and keeps the
        // path, so book URLs land on the /books/ context above.
        OkDownload.setSingletonInstance(new OkDownload.Builder(context)
                .connectionFactory(url -> new DownloadUrlConnection.Factory().create(url.replace("https://books.invalid", local)))
                .build());
    }

    @After
    public void stopServer() {
        // A zero delay stops the server at once, so each test gets a fresh server on its own port.
        server.stop(0);
    }

    /** Waits for the download's progress dialog to come and go; returns it */
    private static Dialog progressDialog() throws InterruptedException {
        // Up to 400 polls of 25 ms give about ten seconds. Idling the main looper each time lets
        // download callbacks posted there run. A dialog that exists but is no longer showing
        // counts as the download having ended, whether it succeeded or failed.
        for (int i = 0; i < 400; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && !dialog.isShowing()) {
                return dialog;
            }
        }
        throw new AssertionError("the progress dialog did not close");
    }

    /**
     * Returns the drawable resource the row's ImageView was created from, as recorded by
     * Robolectric's drawable shadow.
     */
    private static int icon(DownloadBooksActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sets up the viewer from the captured intent and returns its toolbar page indicator. The
     * digits it uses reveal which language the viewer ran in.
     */
    private static String indicator(Intent viewer) {
        PDFViewerActivity activity = Robolectric.buildActivity(PDFViewerActivity.class, viewer).setup().get();
        return ((TextView) activity.findViewById(app.pdfviewer.R.id.page_indicator_toolbar)).getText().toString();
    }

    @Test
    public void rowsShowTheDownloadIconUntilTheirFileIsComplete() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writing the full book beforehand makes only the English row count as complete, so only
        // that row shows the bookmark icon.
        Files.write(new File(context.getFilesDir(), "paras english.pdf").toPath(), book);
        ActivityController<DownloadBooksActivity> controller = Robolectric.buildActivity(DownloadBooksActivity.class).setup();
        DownloadBooksActivity activity = controller.get();
        assertEquals(R.drawable.ic_book_bookmark, icon(activity, R.id.download_img_english));
        for (int id : new int[]{R.id.download_img_utr, R.id.download_img_hindi, R.id.download_img_gujarati}) {
            assertEquals(R.drawable.ic_download, icon(activity, id));
        }

        // a finished row opens its book without downloading it again
        activity.findViewById(R.id.download_btn_english).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // Zero requests proves the existing file was opened without any network access.
        assertEquals(0, requests.get());
        // the viewer runs in the book's language; returning puts the screen's (the default) back
        assertEquals("1|3", indicator(viewer));
        controller.pause().resume();
        assertEquals("UR", LanguageFonts.getSavedLanguage());
    }

    @Test
    public void urduRowDownloadsWithProgressThenOpensTheBookInItsLanguage() throws Exception {
        // Saving EN first lets the test tell the book's language (UR) apart from the screen's own
        // language after returning.
        LanguageFonts.saveLanguagePreference("EN");
        ActivityController<DownloadBooksActivity> controller = Robolectric.buildActivity(DownloadBooksActivity.class).setup();
        DownloadBooksActivity activity = controller.get();
        activity.findViewById(R.id.download_btn_utr).performClick();
        // Waiting for the dialog to close also waits for the download to finish. The title check
        // identifies the closed dialog as the download's progress dialog.
        Dialog progress = progressDialog();
        assertEquals("Downloading Book", ((TextView) progress.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        File file = new File(activity.getFilesDir(), "paras urdu.pdf");
        // The full length on disk shows the whole body arrived, whether in one response or resumed
        // through ranges.
        assertEquals(book.length, file.length());
        assertEquals(R.drawable.ic_book_bookmark, icon(activity, R.id.download_img_utr));
        assertEquals("paras urdu.pdf has been Downloaded at " + file.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals("UR", LanguageFonts.getSavedLanguage());
        // While the book is open, the saved language is UR, so the viewer writes its page 1 of 3
        // indicator in Urdu digits.
        assertEquals("\u06f1|\u06f3", indicator(viewer));

        controller.pause().resume();
        assertEquals("EN", LanguageFonts.getSavedLanguage());
        // a language chosen later elsewhere holds when the screen opens again
        LanguageFonts.saveLanguagePreference("GU");
        // A new screen built after GU was saved leaves GU in place. The restore on resume only
        // undoes the language change that opening a book made.
        Robolectric.buildActivity(DownloadBooksActivity.class).setup();
        assertEquals("GU", LanguageFonts.getSavedLanguage());
    }

    @Test
    public void aMissingBookKeepsTheDownloadIconAndClosesTheDialog() throws Exception {
        DownloadBooksActivity activity = Robolectric.buildActivity(DownloadBooksActivity.class).setup().get();
        activity.findViewById(R.id.download_btn_hindi).performClick();
        progressDialog();
        // After the 404, the row keeps its download icon and no viewer is started. A request count
        // above zero shows the server was actually asked.
        assertEquals(R.drawable.ic_download, icon(activity, R.id.download_img_hindi));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(requests.get() > 0);
    }
}
