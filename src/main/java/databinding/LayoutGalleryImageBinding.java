/*
 * Holds the root of layout_gallery_image; the constructor only passes component and root to
 * BaseBinding and looks up no views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout_gallery_image layout, which binds no views.
 */
public class LayoutGalleryImageBinding extends BaseBinding {
    public LayoutGalleryImageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
