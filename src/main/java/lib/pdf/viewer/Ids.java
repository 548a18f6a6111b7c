/*
 * Gives the PDF viewer package this app's toolbar, toolbar title, contents list and contents-style
 * menu item ids, as static ints read from R.
 */
package lib.pdf.viewer;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Ids {
    public static int toolbar = R.id.toolbar;
    public static int toolbar_title = R.id.toolbar_title;
    public static int pdf_contents = R.id.pdf_contents;
    public static int action_change_contents_style = R.id.action_change_contents_style;
}
