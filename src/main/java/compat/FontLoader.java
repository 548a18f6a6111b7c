package compat;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

public abstract class FontLoader {
    /**
     * Throws Resources.NotFoundException for an id that is not a font resource.
     */
    public static Typeface load(Context context, @FontRes int resource) {
        return ResourcesCompat.getFont(context, resource);
    }
}
