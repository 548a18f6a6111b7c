/*
 * Gives the PDF viewer package the contents menu's resource id from R.
 */
package lib.pdf.viewer;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Menus {
    public static int pdf_contents_menu = R.menu.pdf_contents_menu;
}
