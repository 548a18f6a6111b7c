/*
 * Looks up the progress bar and its text in layout_progress_dialog once, at construction, so
 * callers update them through these fields instead of searching the view tree each time.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Binding of the layout_progress_dialog layout: a progress bar and its text.
 */
public class LayoutProgressDialogBinding extends BaseBinding {
    public final ProgressBar progressBar;
    public final TextView progressText;

    public LayoutProgressDialogBinding(DataBindingComponent component, View root) {
        super(component, root);
        progressBar = root.findViewById(R.id.progress_bar);
        progressText = root.findViewById(R.id.progress_text);
    }
}
