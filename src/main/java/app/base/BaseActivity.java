/*
 * Makes every screen that extends it use the saved language, by wrapping its base context before
 * any resources are read.
 */
package app.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.font.LanguageFonts;

/**
 * Base of the app's screens: each one runs in the saved language.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageFonts.wrapContextWithSavedLanguage(newBase));
    }
}
