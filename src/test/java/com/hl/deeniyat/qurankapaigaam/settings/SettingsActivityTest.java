/*
 * Opens the settings screen, clicks the Arabic font preference and checks the dialog's font list:
 * eleven rows, with the saved font's row marked by a non-null background. Picking the third row
 * must close the dialog, store that font's resource id under pref_arabic_font and switch the
 * typeface used for Arabic. Reopening the dialog then shows the mark on the new row instead of the
 * first.
 */
package com.hl.deeniyat.qurankapaigaam.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.hl.deeniyat.qurankapaigaam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.font.Language;
import app.font.LanguageFonts;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The fragment is looked up by its container id, so the activity must already be set up. The
     * dialog exists only after the click's work runs on the idled main looper, and the most recent
     * dialog is taken to be the font dialog.
     */
    private static ViewGroup openFontDialog(SettingsActivity activity) {
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        fragment.findPreference("pref_arabic_font").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(R.id.font_list);
    }

    @Test
    public void fontDialogMarksTheSavedFontAndSavesAndAppliesAnother() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup fonts = openFontDialog(activity);
        assertEquals(11, fonts.getChildCount());
        // the default font (d, an alias of b) is the first row
        assertNotNull(fonts.getChildAt(0).getBackground());
        assertNull(fonts.getChildAt(2).getBackground());

        Dialog dialog = ShadowDialog.getLatestDialog();
        fonts.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Row 2 stands for R.font.font_q. Because resource ids are non-zero, the 0 fallback makes
        // a missing preference fail this comparison.
        assertEquals(R.font.font_q, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_arabic_font", 0));
        assertSame(LanguageFonts.getFontQ(), LanguageFonts.getTypefaceForLanguage(Language.LANGUAGE_ARABIC));

        fonts = openFontDialog(activity);
        assertNull(fonts.getChildAt(0).getBackground());
        assertNotNull(fonts.getChildAt(2).getBackground());
    }
}
