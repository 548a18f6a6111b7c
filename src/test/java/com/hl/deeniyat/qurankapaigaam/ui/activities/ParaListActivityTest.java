/*
 * Tests the home screen's para list and navigation drawer. Each test starts the activity and waits
 * for the list, which loads asynchronously, to fill. It then selects drawer items directly through
 * onNavigationItemSelected and inspects the next started intent or the latest dialog. The tests
 * cover opening a para, the settings round trip that recreates the screen, the language dialog,
 * contact, sharing, about and store links, and back. Chooser intents are unwrapped to check the
 * intent they offer.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.hl.deeniyat.qurankapaigaam.R;
import com.hl.deeniyat.qurankapaigaam.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.ui.AboutActivity;

@RunWith(RobolectricTestRunner.class)
public class ParaListActivityTest {
    /**
     * Kept so a test can compare the controller's current activity with the first one after the
     * screen is recreated.
     */
    private ActivityController<ParaListActivity> controller;
    private ParaListActivity activity;

    /** FileProvider keeps the roots of the first app it served, and each test runs a new app with new folders */
    public static void forgetFileProviderRoots() {
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private void start() throws InterruptedException {
        controller = Robolectric.buildActivity(ParaListActivity.class).setup();
        activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.para_list);
        // the paras are read off the main thread
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void select(int id) {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Calling the listener directly skips opening the drawer. The idle then runs whatever the
        // handler posted, such as showing a dialog.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Asserts the intent is a chooser and returns the intent it wraps under EXTRA_INTENT.
     */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void listsTheParasAndATapOpensOneAtItsUrduNumber() throws Exception {
        start();
        RecyclerView list = activity.findViewById(R.id.para_list);
        assertEquals(30, list.getAdapter().getItemCount());
        // Tapping adapter position 2 sends the zero-based index 2, which the details screen shows
        // as para 3 in Urdu digits.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = next();
        assertEquals(2, opened.getIntExtra("PARA_NO", -1));
        ParaDetailsActivity para = Robolectric.buildActivity(ParaDetailsActivity.class, opened).setup().get();
        assertEquals("\u06f3", ((TextView) para.findViewById(R.id.toolbar_page_number)).getText().toString());
    }

    @Test
    public void settingsReturnRecreatesTheHomeScreen() throws Exception {
        start();
        select(R.id.navigation_view_settings);
        Intent settings = next();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Delivering any result for the settings intent, even a cancel, makes the home screen
        // recreate itself. After the idle, the controller holds a different activity instance.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }

    @Test
    public void languageDialogListsFourAndEnglishOpensTheDownloads() throws Exception {
        start();
        select(R.id.navigation_view_language);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.language_urdu_utr_radiobtn, R.id.language_english_radiobtn,
                R.id.language_hindi_radiobtn, R.id.language_gujarati_radiobtn}) {
            assertTrue(dialog.findViewById(id).isShown());
        }
        dialog.findViewById(R.id.language_english_radiobtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DownloadBooksActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void contactMailsThroughAChooserOrTheStoreAndCallsTheHelpline() throws Exception {
        start();
        select(R.id.navigation_view_contact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.contact_mail).performClick();
        // With no app resolving a mailto intent, the mail button falls back to a store listing
        // page.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm"), next().getData());

        // Registering a resolver for exactly this SENDTO intent makes the second click send the
        // mailto intent through a chooser instead.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", activity.getString(R.string.contact_email), null));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        dialog.findViewById(R.id.contact_mail).performClick();
        assertEquals(mail.getData(), chosen(next()).getData());

        dialog.findViewById(R.id.contact_phone).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 010 0000", dial.getDataString());
    }

    @Test
    public void shareAppSendsTheTextAndImageThroughTheFileProvider() throws Exception {
        // This runs first because sharing builds the image's URI through FileProvider.
        forgetFileProviderRoots();
        start();
        select(R.id.navigation_view_share_app);
        Intent chooser = null;
        // The selection does not start the chooser right away, so the test polls for up to about
        // five seconds while idling the main looper.
        for (int i = 0; i < 500 && chooser == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            chooser = next();
        }
        Intent share = chosen(chooser);
        assertEquals("Quran Ka Paigaam Android App", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> images = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        // The image URI's authority is the package name plus .HLFileProvider, which shows it came
        // from the app's provider. The latest dialog must also be closed by then.
        assertEquals(activity.getPackageName() + ".HLFileProvider", images.get(0).getAuthority());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutHelpShowsTheVersionMailsAndRates() throws Exception {
        start();
        select(R.id.navigation_view_about_help);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.dialog_version_text)).getText().toString());
        dialog.findViewById(R.id.dialog_about_help_contact_us).performClick();
        // The mail subject joins the app name with the same version shown in the dialog.
        assertEquals(activity.getString(R.string.app_name) + " v1.0", chosen(next()).getStringExtra(Intent.EXTRA_SUBJECT));
        dialog.findViewById(R.id.dialog_about_help_rate_app).performClick();
        assertEquals(activity.getString(R.string.app_link), next().getDataString());
    }

    @Test
    public void aboutAllAppsAndRateAppOpenTheirScreensAndLinks() throws Exception {
        start();
        select(R.id.navigation_view_about);
        // The about screen is started through the application context, so its intent is read from
        // the application's shadow rather than the activity's.
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(activity, AboutActivity.class), about.getComponent());
        ViewGroup content = Robolectric.buildActivity(AboutActivity.class, about).setup().get().findViewById(android.R.id.content);
        // The about screen's first content child shows the app name and version on two lines.
        assertEquals(activity.getString(R.string.app_name) + "\nVersion 1.0", ((TextView) content.getChildAt(0)).getText().toString());
        select(R.id.navigation_view_all_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", next().getDataString());
        select(R.id.navigation_view_rate_app);
        assertEquals(activity.getString(R.string.app_link), next().getDataString());
    }

    @Test
    public void backClosesTheHomeScreen() throws Exception {
        start();
        activity.onBackPressed();
        // With nothing else open, back on the home screen finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
