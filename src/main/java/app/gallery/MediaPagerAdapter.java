/*
 * Shows the same mixed list as pager cells, with the same type dispatch as the gallery adapter but
 * using PagerItemBinding. Every image kind uses centerCrop, and no text fields are filled in. A
 * tap on a cell moves the viewPager inside the supplied ViewerBinding to that cell's position, so
 * this adapter drives page selection in the viewer.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belteza.networks.models.Media;

import util.ResourceStrings;

import java.util.List;

import res.Drawables;
import res.ResourceIds;

import databinding.PagerItemBinding;
import databinding.ViewerBinding;

import com.bumptech.glide.request.RequestOptions;

public class MediaPagerAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private List items;
    private ViewerBinding viewerBinding;

    public MediaPagerAdapter(Activity activity, List list, ViewerBinding viewerBinding) {
        this.activity = activity;
        this.items = list;
        this.viewerBinding = viewerBinding;
    }

    @Override
    public int getItemViewType(final int position) {
        // Uses the same type codes as the gallery: Media 1, Integer 2, and anything else 0, which
        // is bound as a String.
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
     * Only the position matters here; the view is unused. setCurrentItem expects that index to
     * exist in the viewPager's own adapter.
     */
    private void selectPage(final int position, final View view) {
        viewerBinding.galleryLayout.viewPager.setCurrentItem(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((PagerBindable) holder).bind(position, items.get(position));
        ((PagerBindable) holder).getBinding().container.setOnClickListener(view -> selectPage(position, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        final PagerItemBinding binding = PagerItemBinding.inflate(LayoutInflater.from(activity), viewGroup, false);
        if (viewType == 1) {
            return new PagerMediaHolder(binding);
        } else if (viewType == 2) {
            return new PagerIntHolder(binding);
        } else {
            return new PagerTextHolder(binding);
        }
    }

    /**
     * Gives onBindViewHolder one shape for all holders. Each bind implementation casts the element
     * to the type its view type promised.
     */
    public interface PagerBindable {

        PagerItemBinding getBinding();

        void bind(final int position, final Object item);
    }

    public class PagerTextHolder extends RecyclerView.ViewHolder implements PagerBindable {

        private PagerItemBinding binding;

        public PagerTextHolder(final PagerItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindText(final int position, final String text) {
            // The element string is appended to the TEXT_PREFIX resource string.
            Glide.with(activity).load(ResourceStrings.getString(ResourceIds.TEXT_PREFIX) + text).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).centerCrop()).into(binding.image);
        }

        @Override
        public PagerItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindText(position, (String) item);
        }
    }

    public class PagerMediaHolder extends RecyclerView.ViewHolder implements PagerBindable {

        private PagerItemBinding binding;

        public PagerMediaHolder(final PagerItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindMedia(final int position, final Media media) {
            // Builds the same path as the gallery's media cell, BASE_PREFIX + SEPARATOR + id + "-"
            // + file name, but sets no title or description.
            Glide.with(activity).load(ResourceStrings.getString(ResourceIds.BASE_PREFIX) + ResourceStrings.getString(ResourceIds.SEPARATOR) + media.getMediaId() + "-" + media.getMediaFileName()).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).centerCrop()).into(binding.image);
        }

        @Override
        public PagerItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindMedia(position, (Media) item);
        }
    }

    public class PagerIntHolder extends RecyclerView.ViewHolder implements PagerBindable {

        private PagerItemBinding binding;

        public PagerIntHolder(final PagerItemBinding binding) {
            super(binding.root());
            this.binding = binding;
        }

        public void bindInt(final int position, final Integer id) {
            // Glide's load(Integer) treats the value as an Android resource id.
            Glide.with(activity).load(id).apply(RequestOptions.placeholderOf(Drawables.PLACEHOLDER).centerCrop()).into(binding.image);
        }

        @Override
        public PagerItemBinding getBinding() {
            return binding;
        }

        @Override
        public void bind(final int position, final Object item) {
            bindInt(position, (Integer) item);
        }
    }
}
