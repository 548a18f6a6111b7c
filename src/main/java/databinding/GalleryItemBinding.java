/*
 * Binds a gallery pager page: the page's root and its image, title and description views. Views
 * are looked up once, by id, when the binding is built. The static inflate goes through
 * DataBindingUtil, so the registered mapper must map this layout to this class, or the cast at the
 * call site fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Binding of the layout_full_screen_preview_row_item layout, a page of the gallery pager.
 */
public class GalleryItemBinding extends BaseBinding {
    public final View container;
    public final ImageView image;
    public final TextView title;
    public final TextView description;

    public GalleryItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The container is the root view itself, not a child found by id.
        container = root;
        image = root.findViewById(R.id.image);
        title = root.findViewById(R.id.title);
        description = root.findViewById(R.id.description);
    }

    /**
     * Returns the same view as container.
     */
    public View root() {
        return getRoot();
    }

    public static GalleryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the page is added to the parent at once; pager adapters pass
        // false and let the RecyclerView attach it.
        return DataBindingUtil.inflate(inflater, R.layout.layout_full_screen_preview_row_item, parent, attachToParent);
    }
}
