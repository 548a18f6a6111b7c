/*
 * Base binding of the gallery viewer screen. The constructor finds the toolbar and the content,
 * then wraps the included gallery_layout view in its own ContentGalleryViewerBinding with the same
 * component, so the pager and strip views are reached through galleryLayout.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Views of the gallery viewer screen: its toolbar, its content and the included pager and thumbnail strip.
 */
public abstract class ViewerBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final View content;
    public final ContentGalleryViewerBinding galleryLayout;

    public ViewerBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        content = root.findViewById(R.id.content);
        galleryLayout = new ContentGalleryViewerBinding(component, root.findViewById(R.id.gallery_layout));
    }
}
