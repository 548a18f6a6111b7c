/*
 * Colour id used for the text of the selected font.
 */
package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Colors {
    public static int selectedFontText = R.color.selected_font_text;
}
