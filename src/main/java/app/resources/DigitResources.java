/*
 * Exposes the id of the localized_digits array resource as a field other code can read.
 */
package app.resources;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class DigitResources {
    public static int localizedDigits = R.array.localized_digits;
}
