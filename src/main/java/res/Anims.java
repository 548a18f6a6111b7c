/*
 * Slide-down and slide-up animation ids from R, exposed as static ints.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Anims {
    public static int slideDown = R.anim.slide_down;
    public static int slideUp = R.anim.slide_up;
}
