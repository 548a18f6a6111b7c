/*
 * Checks static helpers of BaseApplication, plus the request-code and share builders, under
 * Robolectric. The tests cover hex decoding, bitmap trimming, zip reading, stable request codes,
 * the text share chooser and the PDF written for sharing. Each test builds a small input in memory
 * and asserts exact sizes or values.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.hl.deeniyat.qurankapaigaam.ui.activities.ParaListActivityTest;

import org.apache.pdfbox.pdmodel.PDDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void hexToBytesDecodesAndRejectsBadInput() {
        // Case is ignored and bytes are signed: 7f is 127, FF is -1 and 0a is 10.
        assertArrayEquals(new byte[]{127, -1, 0x0a}, BaseApplication.hexToBytes("7fFF0a"));
        assertEquals(0, BaseApplication.hexToBytes("").length);
        // An odd number of digits or a non-hex character throws IllegalArgumentException, while an
        // empty string gives an empty array.
        assertThrows(IllegalArgumentException.class, () -> BaseApplication.hexToBytes("abc"));
        assertThrows(IllegalArgumentException.class, () -> BaseApplication.hexToBytes("0g"));
    }

    @Test
    public void trimBitmapCropsToContent() {
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // Black pixels on rows 2 and 5 across columns 3 to 7 bound the content, so the crop is 5
        // wide (columns 3 to 7) and 4 high (rows 2 to 5).
        for (int x = 3; x <= 7; x++) {
            bitmap.setPixel(x, 2, Color.BLACK);
            bitmap.setPixel(x, 5, Color.BLACK);
        }
        Bitmap trimmed = BaseApplication.trimBitmap(bitmap);
        assertEquals(5, trimmed.getWidth());
        assertEquals(4, trimmed.getHeight());

        // A bitmap with no drawn pixels trims to 1 by 1, not 0 by 0.
        Bitmap empty = BaseApplication.trimBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertEquals(1, empty.getWidth());
        assertEquals(1, empty.getHeight());
    }

    @Test
    public void openZipStreamStopsAtFirstEntry() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("paras.txt"));
            zip.write("first".getBytes(StandardCharsets.UTF_8));
        }
        // openZipStream returns the stream positioned on the first entry, so copying from it
        // yields that entry's bytes.
        ZipInputStream stream = BaseApplication.openZipStream(new ByteArrayInputStream(bytes.toByteArray()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BaseApplication.copyStream(stream, out);
        assertEquals("first", out.toString("UTF-8"));

        ByteArrayOutputStream emptyZip = new ByteArrayOutputStream();
        new ZipOutputStream(emptyZip).close();
        // A zip with no entries gives null.
        assertNull(BaseApplication.openZipStream(new ByteArrayInputStream(emptyZip.toByteArray())));
    }

    @Test
    public void requestCodesAreStablePerName() {
        int first = RequestCodes.getRequestCode("TEST_CODE_A");
        // Asking again for the same name gives the same code, the next new name gets the next
        // number, and the code is not 0.
        assertEquals(first, RequestCodes.getRequestCode("TEST_CODE_A"));
        assertEquals(first + 1, RequestCodes.getRequestCode("TEST_CODE_B"));
        assertNotEquals(0, first);
    }

    @Test
    public void shareBuilderSharesTextThroughAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareBuilder.from(activity).setChooserTitle("Share with").setSubject("Subject").setText("Some text").share();

        // share starts a chooser whose EXTRA_INTENT is a plain-text ACTION_SEND carrying the
        // subject and the text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Some text", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pdfShareBuilderWritesAPageABitmapAndATitlePage() throws Exception {
        ParaListActivityTest.forgetFileProviderRoots();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // build writes sharedfiles/pages.pdf under the cache directory and returns a uri under the
        // app's file provider authority.
        Uri uri = PdfShareBuilder.from(activity).setFileName("pages").setTitle("A title").setBitmaps(bitmap, bitmap).build();
        assertEquals(BaseApplication.getFileProviderAuthority(), uri.getAuthority());
        try (PDDocument pdf = PDDocument.load(new File(activity.getCacheDir(), "sharedfiles/pages.pdf"))) {
            // Two bitmaps plus a title page give 3 pages.
            assertEquals(3, pdf.getNumberOfPages());
            // the page is the bitmap with a margin of 10 at density 1
            assertEquals(50, pdf.getPage(0).getMediaBox().getWidth(), 0);
            // Page 1's height of 70 is the 60-pixel bitmap plus the same 10.
            assertEquals(70, pdf.getPage(1).getMediaBox().getHeight(), 0);
        }
    }
}
