/*
 * Hosts a preference fragment built from the preferences XML under a toolbar whose up button goes
 * back. The fragment shows ArabicFontPreference's own dialog in place of the default preference
 * dialog; any other preference gets the default handling.
 */
package com.hl.deeniyat.qurankapaigaam.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.base.BaseActivity;

import com.belteza.localemanager.settings.preferences.ArabicFontPreference;
import com.hl.deeniyat.qurankapaigaam.R;

/**
 * The settings screen: the Arabic font choice.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar was just set from the toolbar, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the FragmentManager restores the fragment itself, so a fragment is
        // added only on first creation to avoid stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            // The library's default handling does not know this preference type, so its own dialog
            // fragment is shown instead.
            if (preference instanceof ArabicFontPreference) {
                ArabicFontPreference.FontDialogFragment dialog = ArabicFontPreference.FontDialogFragment.newInstance(preference.getKey());
                // The dialog is given this fragment as its target and the preference key, so it
                // can reach back to the preference.
                dialog.setTargetFragment(this, 0);
                dialog.show(getParentFragmentManager(), "ARABIC_FONT_DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }
    }
}
