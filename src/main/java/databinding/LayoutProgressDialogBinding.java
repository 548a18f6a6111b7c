package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Binding of the layout_progress_dialog layout: a progress bar and its text.
 */
public class LayoutProgressDialogBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final TextView progressText;

    public LayoutProgressDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
