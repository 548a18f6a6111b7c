/*
 * Shows the paras in a ViewPager, starting at the zero-based index in the PARA_NO extra, which is
 * 0 when absent. The toolbar shows the localized one-based page number. The language and
 * orientation are captured at creation. Each resume reapplies that language, reloads the saved
 * font size, and restarts the screen if the orientation changed. Pinch gestures caught in
 * dispatchTouchEvent scale fontSize, which is shared with the pager adapter, and the size is saved
 * when the gesture ends.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ParaPagerAdapter;
import app.base.BaseActivity;
import app.font.LanguageFonts;
import app.ui.BaseApplication;
import app.ui.RequestCodes;

import com.hl.deeniyat.qurankapaigaam.R;

public class ParaDetailsActivity extends BaseActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TextView pageNumberView;
    private TextView paraLabelView;
    /**
     * Zero-based pager index taken from the intent, used for the first page shown.
     */
    int paraNo;
    /**
     * The 30 is only an initial value. onResume replaces it with the saved or default size before
     * any pinch can use it.
     */
    private float fontSize = 30;
    public ScaleGestureDetector scaleDetector;

    private String language;
    /**
     * Orientation this instance was laid out for. onResume compares it against the current value.
     */
    int orientation;

    public interface FontSizeListener {
        void onFontSizeChanged(float newFontSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        pageNumberView = toolbar.findViewById(R.id.toolbar_page_number);
        paraLabelView = toolbar.findViewById(R.id.toolbar_para_no);
        // Captured once, so this screen keeps its language even if another screen later saves a
        // different one.
        language = LanguageFonts.getSavedLanguage();
        orientation = getResources().getConfiguration().orientation;

        paraNo = getIntent().getIntExtra("PARA_NO", 0);
        setupViewPager();

        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The saved language is reapplied before the superclass handles the new configuration.
        LanguageFonts.wrapContextWithSavedLanguage(this);
        super.onConfigurationChanged(newConfig);
        // Updating the recorded orientation here means a change already handled does not also
        // trigger the restart in onResume.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Writing the captured language back undoes any language another screen saved while this
        // one was paused.
        LanguageFonts.saveLanguagePreference(language);
        LanguageFonts.createLocaleContext(this, language);

        // Reading on every resume picks up a size saved by a pinch or elsewhere. It becomes the
        // base that the next pinch multiplies, with the resource default used when nothing is
        // saved.
        fontSize = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("pref_font_size", getResources().getInteger(R.integer.default_font_size));

        // A rotation while paused restarts this screen at the current para with a fade, clearing
        // any activities above it.
        if(orientation != getResources().getConfiguration().orientation) {
            LanguageFonts.wrapContextWithSavedLanguage(ParaDetailsActivity.this);
            Intent intent = new Intent(this, ParaDetailsActivity.class);
            // The current pager item is passed on, so the new instance opens on the page the user
            // was reading.
            intent.putExtra("PARA_NO", viewPager.getCurrentItem());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            BaseApplication.startActivityWithFade(ParaDetailsActivity.this, intent, false);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every touch before it reaches the pager's pages, so a pinch works
        // anywhere on screen. The event is still dispatched normally afterward.
        scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.detailed_activity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Search opens a separate results screen. The call still falls through to super so other
        // items, such as home, keep their default handling.
        if (item.getItemId() == R.id.detailed_context_menu_search) {
            Intent intent = new Intent(ParaDetailsActivity.this, SearchResultsActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.activity_details);
        viewPager.setClipToPadding(false);

        final ParaPagerAdapter paraAdapter = new ParaPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(paraAdapter);
        // Keeps one page on each side of the current page alive in memory.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(paraNo, true);

        final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is shown as 1, formatted by LanguageFonts for the current language.
                pageNumberView.setText(LanguageFonts.localizeNumber(ParaDetailsActivity.this, position + 1));
                // The label is the same fixed string for every page.
                paraLabelView.setText("\u067e\u0627\u0631\u06c1");
            }
        };

        // The listener is attached after the first setCurrentItem. Setting the item a second time
        // to the same value does not fire onPageSelected, so the manual call below fills the
        // toolbar for the first page.
        viewPager.addOnPageChangeListener(pageListener);
        viewPager.setCurrentItem(paraNo, true);
        pageListener.onPageSelected(paraNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from settings rebuilds the screen so changed preferences take effect, whatever
        // the result code.
        if (requestCode == RequestCodes.getRequestCode("FROM_SETTINGS_REQUEST_CODE")) {
            recreate();
        }
    }

    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * The preferences are fetched once, when the detector's listener is constructed in
         * onCreate.
         */
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ParaDetailsActivity.this);

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            return super.onScaleBegin(scaleGestureDetector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Each call multiplies by the change since the previous event, so the size follows the
            // pinch as it goes. For example, 30 × 1.1 gives 33, which is then clamped between the
            // min and max integer resources.
            fontSize *= scaleGestureDetector.getScaleFactor();
            fontSize = Math.max(
                    getResources().getInteger(R.integer.min_font_size),
                    Math.min(fontSize, getResources().getInteger(R.integer.max_font_size)));

            ParaPagerAdapter adapter = (ParaPagerAdapter) viewPager.getAdapter();
            // The cast relies on setupViewPager having installed a ParaPagerAdapter.
            adapter.setFontSize(fontSize);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            super.onScaleEnd(scaleGestureDetector);
            // The size is truncated to an int to match the getInt read in onResume, so 33.7 is
            // stored as 33. commit writes synchronously on the UI thread.
            preferences.edit().putInt("pref_font_size", (int) fontSize).commit();
        }
    }
}
