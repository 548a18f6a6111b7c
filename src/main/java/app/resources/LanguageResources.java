/*
 * Exposes the id of the default_language string resource as a readable field.
 */
package app.resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class LanguageResources {
    public static int defaultLanguage = R.string.default_language;
}
