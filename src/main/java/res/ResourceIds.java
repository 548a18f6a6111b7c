/*
 * String resource ids of the media base prefix, separator and text prefix.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class ResourceIds {
    public static int BASE_PREFIX = R.string.media_base_prefix;
    public static int SEPARATOR = R.string.media_separator;
    public static int TEXT_PREFIX = R.string.media_text_prefix;
}
