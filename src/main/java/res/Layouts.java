/*
 * Layout ids of the page-number dialog, the gallery viewer, the force-update screen and the
 * progress dialog, taken from R.
 */
package res;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class Layouts {
    public static int pageNumberDialog = R.layout.page_number_dialog;
    public static int activityGalleryViewer = R.layout.activity_gallery_viewer;
    public static int layout_force_update = R.layout.layout_force_update;
    public static int layout_progress_dialog = R.layout.layout_progress_dialog;
}
