/*
 * Exposes the ArabicFontPreference styleable array and the index of its fonts attribute, for code
 * that reads those XML attributes.
 */
package app.resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class ResourceIds {
    public static int[] arabicFontPreference = R.styleable.ArabicFontPreference;
    public static int arabicFontPreferenceFonts = R.styleable.ArabicFontPreference_fonts;
}
