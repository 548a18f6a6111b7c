/*
 * Id of the font list view, taken from R.
 */
package resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class ViewIds {
    public static int fontList = R.id.font_list;
}
