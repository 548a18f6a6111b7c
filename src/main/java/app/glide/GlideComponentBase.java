package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class GlideComponentBase {

    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
        // Registers nothing by default.
    }
}
