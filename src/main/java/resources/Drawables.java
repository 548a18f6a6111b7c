/*
 * Drawable id used behind the selected font.
 */
package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Drawables {
    public static int selectedFontBackground = R.drawable.selected_font_background;
}
