/*
 * Gives every item of a RecyclerView equal horizontal space, with no vertical offset.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DimensionUtils;

/**
 * Puts a 4dp margin on each side of a page, so 8dp between two pages.
 */
public class PageMarginDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Recomputed on every call from the current density: at density 2.75, 4dp rounds to 11px
        // on each side, while top and bottom stay 0.
        int margin = DimensionUtils.dpToPx(4);
        outRect.set(margin, 0, margin, 0);
    }
}
