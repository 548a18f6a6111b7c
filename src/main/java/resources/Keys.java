/*
 * Exposes the font resource font_d under the name defaultArabicFont.
 */
package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Keys {
    public static int defaultArabicFont = R.font.font_d;
}
