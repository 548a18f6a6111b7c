/*
 * Integer resource id of the touch slop multiplier, read from R.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Integers {
    public static int touchSlopMultiplier = R.integer.touch_slop_multiplier;
}
