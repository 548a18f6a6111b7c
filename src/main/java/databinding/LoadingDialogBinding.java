/*
 * Binds loading_dialog without data binding. inflate builds the view and adds it to the parent if
 * asked, then the private constructor looks up the title, the plain message row and the animation
 * row once. Callers keep the returned object and reach the views through its final fields and
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hl.deeniyat.qurankapaigaam.R;

/**
 * Views of the loading_dialog layout.
 */
public final class LoadingDialogBinding {
    private final View root;
    public final LinearLayout animationLayout;
    public final TextView animationMessageText;
    public final LottieAnimationView animationView;
    public final LinearLayout messageLayout;
    public final TextView messageText;
    public final TextView titleText;

    private LoadingDialogBinding(View root) {
        this.root = root;
        animationLayout = root.findViewById(R.id.animation_layout);
        animationMessageText = root.findViewById(R.id.animation_message_text);
        animationView = root.findViewById(R.id.animation_view);
        messageLayout = root.findViewById(R.id.message_layout);
        messageText = root.findViewById(R.id.message_text);
        titleText = root.findViewById(R.id.title_text);
    }

    public View getRoot() {
        return root;
    }

    public static LoadingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate always returns the layout's own root rather than the
        // parent, and that root is the view the constructor must search; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.loading_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return new LoadingDialogBinding(root);
    }
}
