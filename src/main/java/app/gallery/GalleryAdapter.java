/*
 * Adapts a mixed list into gallery cells. getItemViewType picks a view type from each element's
 * runtime class, and onCreateViewHolder maps that type to one of three holders that all use the
 * same GalleryItemBinding layout. onBindViewHolder then passes the element to its holder through
 * GalleryBindable. A tap on any cell's container calls toggleControls on the hosting activity, so
 * the adapter must be given a GalleryViewerActivity.
 */
package app.gallery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belteza.networks.models.Media;
import com.belteza.networks.ui.activities.GalleryViewerActivity;

import util.ResourceStrings;

import java.util.List;

import res.Drawables;
import res.ResourceIds;

import databinding.GalleryItemBinding;

import com.bumptech.glide.request.RequestOptions;

public class GalleryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List items;

    public GalleryAdapter(Activity activity, List list) {
        this.activity = activity;
        this.items = list;
    }

    @Override
    public int getItemViewType(final int position) {
        // A Media element gives 1 and an Integer gives 2. Anything else gives 0, including null
        // because instanceof is false for null, and type 0 is later cast to String. For example,
        // the list [media, 5, "a"] gives types 1, 2, 0.
        if (this.items.get(position) instanceof Media) {
            return 1;
        } else if (this.items.get(position) instanceof Integer) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The clicked view is ignored. The cast throws ClassCastException at click time if the
     * Activity passed to the constructor is not a GalleryViewerActivity.
     */
    private void toggleControls(final View view) {
        ((GalleryViewerActivity) activity).toggleControls();
    }

    /**
     * Holders are recycled, so each bind sets the content again and replaces the container's click
     * listener.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((GalleryBindable) holder).bind(position, items.get(position));
        ((GalleryBindable) holder).getBinding().container.setOnClickListener(view -> toggleControls(view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // All three view types inflate the same layout. attachToRoot is false because RecyclerView
        // attaches the item view itself.
        final GalleryItemBinding binding = GalleryItemBinding.inflate(LayoutInflater.from(activity), viewGroup, false);
        if (viewType == 1) {
            return new GalleryMediaHolder(binding);
        } else if (viewType == 2) {
            return new GalleryIntHolder(binding);
        } else {
            return new GalleryTextHolder(binding);
        }
    }

    /**
     * Lets onBindViewHolder treat every holder the same way. Each bind implementation casts the
     * raw element to its own type, which works only because getItemViewType routed the element to
     * the matching holder.
     */
    public interface GalleryBindable {

        GalleryItemBinding getBinding();

        void bind(final int position, final Object item);
    }


    /**
     * holder of views for item
     */
    public class GalleryMediaHolder extends RecyclerView.ViewHolder implements GalleryBindable {

        private GalleryItemBinding binding;

        public GalleryMediaHolder(final GalleryItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindMedia(final int position, final Media media) {
            // The image path is BASE_PREFIX + SEPARATOR + id + "-" + file name. For example, id 42
            // and file "a.jpg" give prefix, separator, then "42-a.jpg". The image is scaled with
            // fitCenter.
            Glide.with(activity).load(ResourceStrings.getString(ResourceIds.BASE_PREFIX) + ResourceStrings.getString(ResourceIds.SEPARATOR) + media.getMediaId() + "-" + media.getMediaFileName()).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).fitCenter()).into(binding.image);
            // TextUtils.isEmpty is true for both null and "", so a missing title or description
            // hides its view entirely.
            binding.title.setVisibility(TextUtils.isEmpty(media.getMediaTitle()) ? View.GONE : View.VISIBLE);
            binding.description.setVisibility(TextUtils.isEmpty(media.getMediaDescription()) ? View.GONE : View.VISIBLE);
            binding.title.setText(media.getMediaTitle());
            binding.description.setText(media.getMediaDescription());

        }

        @Override
        public GalleryItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindMedia(position, (Media) item);
        }
    }

    public class GalleryTextHolder extends RecyclerView.ViewHolder implements GalleryBindable {

        private GalleryItemBinding binding;

        public GalleryTextHolder(final GalleryItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindText(final int position, final String text) {
            // The element string is appended to the TEXT_PREFIX resource string and scaled with
            // centerInside, unlike the fitCenter used for media.
            Glide.with(activity).load(ResourceStrings.getString(ResourceIds.TEXT_PREFIX) + text).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).centerInside()).into(binding.image);
        }

        @Override
        public GalleryItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindText(position, (String) item);
        }
    }

    public class GalleryIntHolder extends RecyclerView.ViewHolder implements GalleryBindable {

        private GalleryItemBinding binding;

        public GalleryIntHolder(final GalleryItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindInt(final int position, final Integer id) {
            // The Integer goes to Glide's load(Integer) overload, which loads it as an Android
            // resource id.
            Glide.with(activity).load(id).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).centerCrop()).into(binding.image);
        }

        @Override
        public GalleryItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindInt(position, (Integer) item);
        }
    }
}
