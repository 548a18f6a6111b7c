/*
 * Uses the theme attribute colorPrimary as the toolbar colour attribute.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Attrs {
    public static int toolbarColor = R.attr.colorPrimary;
}
