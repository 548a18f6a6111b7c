/*
 * Drives the para detail pager. Starting with a PARA_NO extra selects that page, the toolbar shows
 * the one-based para number in Urdu digits, and changing pages updates it. A synthetic two-finger
 * spread grows the page text from 24 sp up to a 48 sp cap and stores the whole-number size in
 * pref_font_size. A newly opened screen then reads that size back. The static helpers start the
 * screen with a given para, read the text size and replay the gesture.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hl.deeniyat.qurankapaigaam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ParaDetailsActivityTest {

    /**
     * Idling the main looper after setup lets posted page work finish before callers inspect
     * views.
     */
    static ActivityController<ParaDetailsActivity> start(int paraNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParaDetailsActivity.class).putExtra("PARA_NO", paraNo);
        ActivityController<ParaDetailsActivity> controller = Robolectric.buildActivity(ParaDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static ParaDetailsActivity open(int paraNo) {
        return start(paraNo).get();
    }

    /**
     * Converts the pager's first child's text size from pixels back to sp by dividing by
     * scaledDensity; at a density of 2, 48 px reads as 24.
     */
    static float pageTextSize(ParaDetailsActivity activity) {
        ViewPager pager = activity.findViewById(R.id.activity_details);
        TextView text = pager.getChildAt(0).findViewById(R.id.para_text);
        return text.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Two fingers moving apart from a span of 200 px to one of 200 + 4 * step px. */
    static void pinch(ParaDetailsActivity activity, int step) {
        long down = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            int spread = Math.min(Math.max(i - 1, 0), 4) * step;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = 60 - spread / 2f;
            coords[1].x = 260 + spread / 2f;
            coords[0].y = coords[1].y = 300;
            // The first and last events carry only pointer 0, and the middle six carry both. Event
            // times advance 10 ms per event from one shared down time.
            int pointers = i == 0 || i == actions.length - 1 ? 1 : 2;
            MotionEvent event = MotionEvent.obtain(down, down + 10L * i, actions[i], pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensAtTheParaWithUrduDigitsAndSwipes() {
        ActivityController<ParaDetailsActivity> controller = start(2);
        ParaDetailsActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.activity_details);
        assertEquals(2, pager.getCurrentItem());
        TextView number = activity.findViewById(R.id.toolbar_page_number);
        assertEquals("\u06f3", number.getText().toString());
        assertEquals("\u067e\u0627\u0631\u06c1", ((TextView) activity.findViewById(R.id.toolbar_para_no)).getText().toString());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\u06f4", number.getText().toString());
        // a rotation while paused reopens the screen at the para on show
        activity.orientation = Configuration.ORIENTATION_LANDSCAPE + Configuration.ORIENTATION_PORTRAIT - activity.orientation;
        controller.pause().resume();
        // The restart intent carries 3, the page changed to, rather than the 2 the screen opened
        // with.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("PARA_NO", 0));
    }

    @Test
    public void pinchGrowsTheTextUpToTheMaximumAndSavesIt() {
        ParaDetailsActivity activity = open(0);
        assertEquals(24f, pageTextSize(activity), 0.01f);
        pinch(activity, 20);
        float grown = pageTextSize(activity);
        int saved = PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_font_size", 0);
        // The preference holds an int, so the measured size truncated with (int) must equal what
        // was stored.
        assertEquals((int) grown, saved);
        assertTrue(grown > 24f && grown < 48f);

        // A step of 400 stretches the span to 1800 px, far beyond what the cap lets through, so
        // the size clamps at 48 and that value is saved.
        pinch(activity, 400);
        assertEquals(48f, pageTextSize(activity), 0.01f);
        assertEquals(48, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_font_size", 0));
        // A newly opened para reads the saved 48 instead of the 24 default.
        assertEquals(48f, pageTextSize(open(1)), 0.01f);
    }

    @Test
    public void searchItemOpensTheSearchScreen() {
        ParaDetailsActivity activity = open(0);
        shadowOf(activity).clickMenuItem(R.id.detailed_context_menu_search);
        assertEquals(SearchResultsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
