/*
 * Style id of the network error dialog, exposed as a static int.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Styles {
    public static int networkErrorDialog = R.style.NetworkErrorDialog;
}
