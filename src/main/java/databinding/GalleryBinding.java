/*
 * Binds the gallery layout, with no view references beyond the root.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the gallery layout, which binds no views.
 */
public class GalleryBinding extends BaseBinding {
    public GalleryBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
