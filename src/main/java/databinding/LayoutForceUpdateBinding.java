/*
 * Holds the root of layout_force_update; the constructor only passes component and root to
 * BaseBinding and looks up no views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout_force_update layout, which binds no views.
 */
public class LayoutForceUpdateBinding extends BaseBinding {
    public LayoutForceUpdateBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
