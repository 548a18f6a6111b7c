package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public interface GlideComponent {

    void applyOptions(final Context context, final GlideBuilder builder);

    void registerComponents(final Context context, final Glide glide, final Registry registry);

}
