/*
 * Radio button that applies the current typeface from LanguageFonts once the standard AppCompat
 * construction from XML attributes has finished.
 */
package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.font.LanguageFonts;

public class LocaleRadioButton extends AppCompatRadioButton {

    public LocaleRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyLocaleFont(context);
    }

    /**
     * Called after super() returns, so the typeface set here replaces any font resolved from the
     * XML attributes.
     */
    private void applyLocaleFont(Context context) {
        LanguageFonts.applyCurrentTypeface(this);
    }

    public LocaleRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyLocaleFont(context);
    }
}
