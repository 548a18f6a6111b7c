/*
 * Binds the activity_gallery_viewer layout, leaving all behaviour to ViewerBinding.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the activity_gallery_viewer layout.
 */
public class ActivityGalleryViewerBinding extends ViewerBinding {
    public ActivityGalleryViewerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
