/*
 * Binds one thumbnail row, layout_gallery_viewer_row_item, to its root and image. inflate goes
 * through DataBindingUtil, so the object returned is the binding the data-binding mapper builds
 * for that layout, cast to PagerItemBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Binding of the layout_gallery_viewer_row_item layout, a thumbnail of the strip.
 */
public class PagerItemBinding extends BaseBinding {
    public final View container;
    public final ImageView image;

    public PagerItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // container is the same view the constructor was given as root.
        container = root;
        image = root.findViewById(R.id.image);
    }

    public View root() {
        return getRoot();
    }

    public static PagerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_gallery_viewer_row_item, parent, attachToParent);
    }
}
