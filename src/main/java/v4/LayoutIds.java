/*
 * Layout ids of the gallery viewer, its content, the gallery, the full-screen preview row, the
 * gallery image and the thumbnail row, exposed as static ints from R.
 */
package v4;

import com.hl.deeniyat.qurankapaigaam.R;

public abstract class LayoutIds {
    public static int activity_gallery_viewer = R.layout.activity_gallery_viewer;
    public static int content_gallery_viewer = R.layout.content_gallery_viewer;
    public static int gallery = R.layout.gallery;
    public static int layout_full_screen_preview_row_item = R.layout.layout_full_screen_preview_row_item;
    public static int layout_gallery_image = R.layout.layout_gallery_image;
    public static int layout_gallery_viewer_row_item = R.layout.layout_gallery_viewer_row_item;
}
