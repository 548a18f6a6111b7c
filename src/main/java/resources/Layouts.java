/*
 * Layout ids of language selection, the Arabic font dialog and one font row.
 */
package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Layouts {
    public static int layoutSelectLanguage = R.layout.layout_select_language;
    public static int arabicFontDialog = R.layout.arabic_font_dialog;
    public static int arabicFontItem = R.layout.arabic_font_item;
}
