/*
 * Holds the root of layout_select_language; the constructor only passes component and root to
 * BaseBinding and looks up no views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the layout_select_language layout, which binds no views.
 */
public class LayoutSelectLanguageBinding extends BaseBinding {
    public LayoutSelectLanguageBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
