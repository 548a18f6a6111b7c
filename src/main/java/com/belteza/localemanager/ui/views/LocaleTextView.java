/*
 * Text view whose typeface is chosen by an integer XML attribute. The attribute is read from the
 * theme-styled attributes once, in either constructor, right after super(). A value from 1 to 19
 * picks the matching LanguageFonts getter, such as 5 calling getFontForCode5. Any other value,
 * including a missing attribute, falls back to the current typeface from LanguageFonts. The
 * typeface is set only during construction, so later changes to the attribute or locale do not
 * reach an existing view.
 */
package com.belteza.localemanager.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.resources.ResourceIds;
import app.font.LanguageFonts;

public class LocaleTextView extends AppCompatTextView {

    /**
     * Each of these static ints holds the number in its own name. They are compared against the
     * attribute value in applyTypeface.
     */
    private static int typefaceCode1 = 1;
    private static int typefaceCode2 = 2;
    private static int typefaceCode3 = 3;
    private static int typefaceCode4 = 4;
    private static int typefaceCode5 = 5;
    private static int typefaceCode6 = 6;
    private static int typefaceCode7 = 7;
    private static int typefaceCode8 = 8;
    private static int typefaceCode9 = 9;
    private static int typefaceCode10 = 10;
    private static int typefaceCode11 = 11;
    private static int typefaceCode12 = 12;
    private static int typefaceCode13 = 13;
    private static int typefaceCode14 = 14;
    private static int typefaceCode15 = 15;
    private static int typefaceCode16 = 16;
    private static int typefaceCode17 = 17;
    private static int typefaceCode18 = 18;
    private static int typefaceCode19 = 19;

    public LocaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyTypeface(context, attrs);
    }

    /**
     * Reads the attribute and sets the typeface. It must run after the superclass constructor so
     * that AppCompat's own attribute handling does not overwrite the result.
     */
    private void applyTypeface(Context context, AttributeSet attributeSet) {
        // Passing 0 for both the default style attribute and the default style resource means only
        // the XML attributes and the theme supply the value.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attributeSet,
                ResourceIds.localeTextViewAttrs,
                0, 0);

        // If the attribute is absent, the value is 0. That matches no code and so lands in the
        // fallback branch.
        int typefaceId = typedArray.getInt(ResourceIds.localeTextViewTypefaceIndex, 0);
        // The TypedArray is recycled right after the only read, because it cannot be used once
        // recycled.
        typedArray.recycle();

        // A known attribute value picks a fixed typeface; anything else uses the current locale's typeface.
        if (typefaceId == typefaceCode1) {
            this.setTypeface(LanguageFonts.getFontForCode1());
        } else if (typefaceId == typefaceCode2) {
            this.setTypeface(LanguageFonts.getFontForCode2());
        } else if (typefaceId == typefaceCode3) {
            this.setTypeface(LanguageFonts.getFontForCode3());
        } else if (typefaceId == typefaceCode4) {
            this.setTypeface(LanguageFonts.getFontForCode4());
        } else if (typefaceId == typefaceCode5) {
            this.setTypeface(LanguageFonts.getFontForCode5());
        } else if (typefaceId == typefaceCode6) {
            this.setTypeface(LanguageFonts.getFontForCode6());
        } else if (typefaceId == typefaceCode7) {
            this.setTypeface(LanguageFonts.getFontForCode7());
        } else if (typefaceId == typefaceCode13) {
            this.setTypeface(LanguageFonts.getFontForCode13());
        } else if (typefaceId == typefaceCode8) {
            this.setTypeface(LanguageFonts.getFontForCode8());
        } else if (typefaceId == typefaceCode9) {
            this.setTypeface(LanguageFonts.getFontForCode9());
        } else if (typefaceId == typefaceCode10) {
            this.setTypeface(LanguageFonts.getFontForCode10());
        } else if (typefaceId == typefaceCode11) {
            this.setTypeface(LanguageFonts.getFontForCode11());
        } else if (typefaceId == typefaceCode12) {
            this.setTypeface(LanguageFonts.getFontForCode12());
        } else if (typefaceId == typefaceCode14) {
            this.setTypeface(LanguageFonts.getFontForCode14());
        } else if (typefaceId == typefaceCode15) {
            this.setTypeface(LanguageFonts.getFontForCode15());
        } else if (typefaceId == typefaceCode16) {
            this.setTypeface(LanguageFonts.getFontForCode16());
        } else if (typefaceId == typefaceCode17) {
            this.setTypeface(LanguageFonts.getFontForCode17());
        } else if (typefaceId == typefaceCode18) {
            this.setTypeface(LanguageFonts.getFontForCode18());
        } else if (typefaceId == typefaceCode19) {
            this.setTypeface(LanguageFonts.getFontForCode19());
        } else {
            // Handles 0, negative values and anything above 19, for example an attribute value of
            // 20.
            LanguageFonts.applyCurrentTypeface(this);
        }
    }

    /**
     * Takes the same path as the two-argument constructor, so the typeface rule is the same
     * whichever constructor inflation uses.
     */
    public LocaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.applyTypeface(context, attrs);
    }
}
