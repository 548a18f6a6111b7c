/*
 * Looks up the gallery's pager, thumbnail strip and toggle once, by id, under the given root. A
 * view whose id is missing from the layout is left as null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Binding of the content_gallery_viewer layout: the pager, the thumbnail strip and its toggle.
 */
public class ContentGalleryViewerBinding extends BaseBinding {
    public final RecyclerView thumbnails;
    public final ImageView thumbnailsToggle;
    public final ViewPager2 viewPager;

    public ContentGalleryViewerBinding(DataBindingComponent component, View root) {
        super(component, root);
        thumbnails = root.findViewById(R.id.thumbnails);
        thumbnailsToggle = root.findViewById(R.id.thumbnails_toggle);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
