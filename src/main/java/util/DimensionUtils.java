/*
 * Converts dp to pixels at the app's density, rounded: 4dp at 2.75 gives 11.
 */
package util;

import app.ui.BaseApplication;

public abstract class DimensionUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * BaseApplication.getDensity());
    }
}
