/*
 * Robolectric tests for GalleryViewerActivity, which shows a list of media items in a ViewPager2
 * with a strip of thumbnails below it. Each test starts the activity with an intent carrying the
 * items, the start position, the preview flag and the toolbar flag. It then drives the pager, the
 * strip, the toggle button and page taps, and checks the action bar, view visibility and what each
 * ImageView was asked to load. Loads are checked through the model Glide recorded on the view, not
 * through pixels.
 */
package com.belteza.networks.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.networks.models.ModelsTest.Photo;
import com.hl.deeniyat.qurankapaigaam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerActivityTest {
    private GalleryViewerActivity<?> activity;

    /**
     * Always opens at position 1, so the pager starts on the second item. The raw ArrayList cast
     * lets a mix of resource ids, strings and Media objects pass as one Parcelable list extra.
     * Idling for zero time runs what setup posted without moving the clock.
     */
    private GalleryViewerActivity<?> start(ArrayList<Object> media, boolean preview, boolean toolbarVisibility) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryViewerActivity.class)
                .putExtra("ADAPTER_POSITION", 1)
                .putExtra("IMAGE_PREVIEW", preview)
                .putExtra("TOOLBAR_VISIBILITY", toolbarVisibility);
        intent.putParcelableArrayListExtra("GALLERY_MEDIA", (ArrayList) media);
        activity = Robolectric.buildActivity(GalleryViewerActivity.class, intent).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    private static ArrayList<Object> threeItems() {
        // Two drawable resource ids and a plain string, so the list has both resource items and
        // text items.
        return new ArrayList<>(Arrays.asList(R.drawable.ic_thumbnails_hidden, R.drawable.ic_thumbnails_shown, "page three"));
    }

    /**
     * Moves the paused main looper's clock forward by the duration and runs every task due by
     * then; the timing tests step through the hide countdown with it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Glide decodes on its own threads: idle the main looper in short steps. */
    private static void idleGlide() throws InterruptedException {
        // Forty rounds with a 25 ms sleep each give about one second of real time for decodes on
        // other threads to finish and post back.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private ViewPager2 pager() {
        return activity.findViewById(R.id.view_pager);
    }

    private RecyclerView thumbnails() {
        return activity.findViewById(R.id.thumbnails);
    }

    /**
     * ViewPager2's first child is its inner RecyclerView. The holder is null, and this throws,
     * when that position is not laid out.
     */
    private View page(int position) {
        RecyclerView pages = (RecyclerView) pager().getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the request Glide stored under its custom-view-target tag and reads its private model
     * field by reflection. It fails if no request was set or if the request class has no field
     * named model.
     */
    private static Object glideModel(ImageView image) throws Exception {
        Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    @Config(qualifiers = "w200dp-h400dp")
    public void pagerAndStripFollowEachOther() throws Exception {
        start(threeItems(), false, false);
        assertEquals(1, pager().getCurrentItem());
        assertEquals(3, thumbnails().getAdapter().getItemCount());
        // On this 200 by 400 dp screen all three thumbnails are attached as children.
        assertEquals(3, thumbnails().getChildCount());
        assertEquals(R.drawable.ic_thumbnails_shown, glideModel(page(1).findViewById(R.id.image)));

        // Tapping thumbnail 2 moves the pager there, and the strip scrolls until thumbnail 2 is
        // fully in view. Moving the pager back to 0 scrolls the strip the other way until
        // thumbnail 0 is fully visible.
        thumbnails().findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(Duration.ZERO);
        assertEquals(2, pager().getCurrentItem());
        assertEquals(2, ((LinearLayoutManager) thumbnails().getLayoutManager()).findLastCompletelyVisibleItemPosition());

        pager().setCurrentItem(0, false);
        idle(Duration.ZERO);
        assertEquals(0, ((LinearLayoutManager) thumbnails().getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void toggleSlidesTheStripAndSwapsItsIcon() {
        start(threeItems(), false, false);
        ImageView toggle = activity.findViewById(R.id.thumbnails_toggle);
        // The first tap hides the strip at once and starts an animation on it. Once the looper
        // runs, the toggle sits at the bottom edge of its parent and shows the hidden icon. A
        // second tap reverses both.
        toggle.performClick();
        assertEquals(View.GONE, thumbnails().getVisibility());
        assertNotNull(thumbnails().getAnimation());
        idle(Duration.ZERO);
        View content = (View) toggle.getParent();
        assertEquals(content.getHeight(), toggle.getBottom());
        assertEquals(R.drawable.ic_thumbnails_hidden, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(View.VISIBLE, thumbnails().getVisibility());
        assertEquals(R.drawable.ic_thumbnails_shown, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapsToggleTheControlsWhichAlsoHideByThemselves() {
        start(threeItems(), false, false);
        assertTrue(activity.getSupportActionBar().isShowing());
        // The bar still shows at 2500 ms and is hidden by 3000 ms, so the automatic hide falls
        // between the two.
        idle(Duration.ofMillis(2500));
        assertTrue(activity.getSupportActionBar().isShowing());
        idle(Duration.ofMillis(500));
        assertFalse(activity.getSupportActionBar().isShowing());

        // A tap on the page brings the controls back within 300 ms, and a second tap hides them
        // with no wait.
        page(1).performClick();
        idle(Duration.ofMillis(300));
        assertTrue(activity.getSupportActionBar().isShowing());
        page(1).performClick();
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void touchingTheStripRestartsTheHideCountdown() {
        start(threeItems(), false, false);
        idle(Duration.ofMillis(2500));
        // A drag on the strip: the strip takes the gesture over from the thumbnail under the finger.
        for (int x : new int[] {5, 100, 150}) {
            int action = x == 5 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // A down at x 5, then moves to x 100 and x 150, all at y 5 and all with zero times.
            thumbnails().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
        }
        // The drag at 2500 ms restarts the countdown. Had it not, the bar would hide 500 ms later.
        // Instead it still shows 2900 ms after the touch and is hidden 100 ms after that, so the
        // full delay counts again from the touch.
        idle(Duration.ofMillis(2900));
        assertTrue(activity.getSupportActionBar().isShowing());
        idle(Duration.ofMillis(100));
        assertFalse(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void fixedToolbarIgnoresTapsAndTimeout() {
        // With the toolbar flag set, neither a page tap nor four seconds of waiting hides the bar.
        start(threeItems(), false, true);
        page(1).performClick();
        idle(Duration.ofSeconds(4));
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void imagePreviewHidesTheStripAndToggle() {
        // Preview mode hides both the strip and its toggle from the start.
        start(threeItems(), true, false);
        assertEquals(View.GONE, thumbnails().getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.thumbnails_toggle).getVisibility());
    }

    @Test
    public void remoteItemsLoadTheirAddressesAndFallBackToThePlaceholder() throws Exception {
        Photo photo = new Photo();
        photo.setMediaId(7L);
        photo.setMediaFileName("a b.jpg");
        // A Photo with id 7 and a space in its file name, followed by a string item. Position 0 is
        // then selected, since start always opens at position 1.
        start(new ArrayList<>(Arrays.asList(photo, "note")), false, false);
        pager().setCurrentItem(0, false);
        // Decoding runs on real threads, so this waits in wall time and not only on the looper
        // clock.
        idleGlide();
        ImageView image = page(0).findViewById(R.id.image);
        // The expected address ends in the id, a hyphen and the file name with its space kept as
        // is. The string item's thumbnail loads an address built from a text path and the string.
        assertEquals("https://media.invalid/7-a b.jpg", glideModel(image));
        ImageView thumbnail = thumbnails().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        assertEquals("https://media.invalid/text/note", glideModel(thumbnail));
        // The remote load yields no image here, so the page ends on the placeholder: a
        // BitmapDrawable created from R.drawable.placeholder.
        assertSame(BitmapDrawable.class, image.getDrawable().getClass());
        assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
