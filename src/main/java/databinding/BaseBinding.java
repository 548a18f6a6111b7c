/*
 * Gives the project's bindings the empty ViewDataBinding behaviour they need: no variables, no
 * observed fields and nothing ever pending.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the project's bindings: their layouts declare no variables and bind no expressions, so
 * there is nothing to execute or observe.
 */
public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(DataBindingComponent component, View root) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange never reports a change.
        super(component, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning false tells callers that no variable with that id exists.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
