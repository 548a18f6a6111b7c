/*
 * Ids of the placeholder drawable and of the thumbnail strip's shown and hidden icons, from R.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Drawables {
    public static int PLACEHOLDER = R.drawable.placeholder;
    public static int thumbnailsHiddenIcon = R.drawable.ic_thumbnails_hidden;
    public static int thumbnailsShownIcon = R.drawable.ic_thumbnails_shown;
}
