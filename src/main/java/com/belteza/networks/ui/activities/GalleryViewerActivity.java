/*
 * Shows a list of media from the launching intent in a full-screen viewer with a paged main view
 * and a horizontal thumbnail strip, both built on the same list and opened at the ADAPTER_POSITION
 * extra. Selecting a page scrolls the strip to match. The toolbar and system bars are hidden by
 * tasks posted on one Handler, and touches on the strip or its toggle push the auto-hide back by
 * three seconds. hideControls and showControls each cancel the other's pending task before posting
 * their own, so the most recent call decides the final state. When the TOOLBAR_VISIBILITY extra is
 * true, neither hiding nor toggling takes effect.
 */
package com.belteza.networks.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import app.base.BaseActivity;
import databinding.ActivityGalleryViewerBinding;
import app.gallery.GalleryAdapter;
import app.gallery.MediaPagerAdapter;
import res.Anims;
import res.Drawables;
import res.Layouts;
import app.ui.BaseApplication;

import java.util.List;

public class GalleryViewerActivity<T> extends BaseActivity {

    /**
     * Created on the thread that builds the activity; every show, hide and auto-hide task is
     * posted here, so onDestroy can cancel them all at once.
     */
    private final Handler handler = new Handler();
    /**
     * Tracks the state the last hide or show call asked for, which is set at once even though the
     * system-bar change lands 300 ms later.
     */
    private boolean controlsVisible;
    private ActivityGalleryViewerBinding binding;
    /**
     * Null when the intent carries no GALLERY_MEDIA extra.
     */
    private List mediaList;
    private int adapterPosition;
    private int orientation;
    private boolean imagePreview;
    private boolean toolbarVisibilityExtra;
    private View contentView;

    /**
     * Shared by the thumbnail strip and its toggle.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            scheduleAutoHide(3000);
            // Returning false leaves the touch unconsumed, so the strip can still scroll and the
            // toggle can still receive clicks.
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                Layouts.activityGalleryViewer);

        setSupportActionBar(binding.toolbar);
        // Not null here, because the toolbar was installed as the action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        binding.toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));

        BaseApplication.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent));
        controlsVisible = true;
        contentView = binding.content;

        mediaList = getIntent().getParcelableArrayListExtra("GALLERY_MEDIA");
        adapterPosition = getIntent().getIntExtra("ADAPTER_POSITION", 0);
        orientation = getIntent().getIntExtra("ORIENTATION", 0);
        imagePreview = getIntent().getBooleanExtra("IMAGE_PREVIEW", false);
        toolbarVisibilityExtra = getIntent().getBooleanExtra("TOOLBAR_VISIBILITY", false);

        // In preview mode both the strip and the toggle are hidden, so toggleThumbnails cannot be
        // reached from the UI.
        if (imagePreview) {
            binding.galleryLayout.thumbnails.setVisibility(View.GONE);
            binding.galleryLayout.thumbnailsToggle.setVisibility(View.GONE);
        } else {
            binding.galleryLayout.thumbnails.setVisibility(View.VISIBLE);
            binding.galleryLayout.thumbnailsToggle.setVisibility(View.VISIBLE);
        }

        // With no view cache and recycling on detach, off-screen thumbnail views go back to the
        // shared pool instead of being kept per position.
        binding.galleryLayout.thumbnails.setItemViewCacheSize(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        binding.galleryLayout.thumbnails.setLayoutManager(layoutManager);
        MediaPagerAdapter pagerAdapter = new MediaPagerAdapter(this, mediaList, binding);
        binding.galleryLayout.thumbnails.setAdapter(pagerAdapter);
        binding.galleryLayout.thumbnails.scrollToPosition(adapterPosition);

        // Makes the strip settle with one thumbnail centred after a fling.
        new LinearSnapHelper().attachToRecyclerView(binding.galleryLayout.thumbnails);
        GalleryAdapter galleryAdapter = new GalleryAdapter(this, mediaList);
        binding.galleryLayout.viewPager.setAdapter(galleryAdapter);
        // Keeps one page on each side of the current one attached.
        binding.galleryLayout.viewPager.setOffscreenPageLimit(1);
        // set default orientation
        binding.galleryLayout.viewPager.setOrientation(orientation);
        // This jump happens before the callback below is registered, so it does not call
        // onPageSelected; the strip was already scrolled to the same position above.
        binding.galleryLayout.viewPager.setCurrentItem(adapterPosition);
        binding.galleryLayout.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the strip in step with paging; for example, swiping from page 2 to page 3
                // scrolls the thumbnails to position 3.
                binding.galleryLayout.thumbnails.scrollToPosition(position);
            }
        });

        binding.galleryLayout.thumbnailsToggle.setOnClickListener(view -> toggleThumbnails(view));
        binding.galleryLayout.thumbnails.setOnTouchListener(touchListener);
        binding.galleryLayout.thumbnailsToggle.setOnTouchListener(touchListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hide the controls shortly after the activity has been created.
        scheduleAutoHide(3000);
    }

    /**
     * Flips between the two states using controlsVisible.
     */
    public void toggleControls() {
        if (toolbarVisibilityExtra) {
            return;
        }

        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    private void onAutoHideTimeout() {
        hideControls();
    }

    /**
     * A single instance is kept so scheduleAutoHide can remove an earlier posting before it
     * reposts.
     */
    private final Runnable autoHideTask = () -> {
        GalleryViewerActivity.this.onAutoHideTimeout();
    };

    /**
     * Removing first means only the latest request counts; a touch at 2.5 s into a 3 s wait moves
     * the hide to 5.5 s.
     */
    private void scheduleAutoHide(int delayMillis) {
        handler.removeCallbacks(autoHideTask);
        handler.postDelayed(autoHideTask, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // No delayed show or hide task runs on a destroyed viewer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * The action bar hides at once, and the system bars follow 300 ms later.
     */
    private void hideControls() {
        if (toolbarVisibilityExtra) {
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        controlsVisible = false;
        // Cancels a pending show, so a quick show followed by a hide ends hidden.
        handler.removeCallbacks(showSystemUiTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    /**
     * Flips the strip's visibility, plays the matching slide animation and swaps the toggle icon
     * to match.
     */
    private void toggleThumbnails(View view) {
        if (binding.galleryLayout.thumbnails.getVisibility() == View.VISIBLE) {
            Animation animSlideDown = AnimationUtils.loadAnimation(this, Anims.slideDown);
            binding.galleryLayout.thumbnails.setVisibility(View.GONE);
            binding.galleryLayout.thumbnails.startAnimation(animSlideDown);
            binding.galleryLayout.thumbnailsToggle.setImageDrawable(getResources().getDrawable(Drawables.thumbnailsHiddenIcon));
        } else {
            Animation animSlideUpBottom = AnimationUtils.loadAnimation(this, Anims.slideUp);
            binding.galleryLayout.thumbnails.setVisibility(View.VISIBLE);
            binding.galleryLayout.thumbnails.startAnimation(animSlideUpBottom);
            binding.galleryLayout.thumbnailsToggle.setImageDrawable(getResources().getDrawable(Drawables.thumbnailsShownIcon));
        }
    }

    /**
     * Brings back the action bar and makes the content view visible.
     */
    private final Runnable showSystemUiTask = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = GalleryViewerActivity.this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            contentView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Sets layout-only flags on the decor view, so the content stays laid out behind the bars
     * while they are shown.
     */
    private void showControls() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        controlsVisible = true;
        // Schedule a runnable to display UI elements after a delay
        handler.removeCallbacks(hideSystemUiTask);
        // Posted after removing any pending hide, so the show is not undone by an earlier hide
        // still waiting to run.
        handler.postDelayed(showSystemUiTask, 300);
    }

    private final Runnable hideSystemUiTask = new Runnable() {
        @Override
        public void run() {
            // Immersive sticky mode lets a swipe reveal the bars only for a moment, without
            // changing this activity's state.
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    };
}
