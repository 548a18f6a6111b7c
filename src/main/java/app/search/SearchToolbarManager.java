/*
 * Wires a SearchView menu action into an activity's toolbar. create stores the activity, menu and
 * toolbar. inflateSearchMenu adds the search item and hooks its query, focus, voice and
 * expand/collapse events, and revealSearchBar plays the circular toolbar animation. Expanding
 * hides the other menu items and reveals a white toolbar. Collapsing restores those items and may
 * run the shrinking animation that brings back the theme toolbar color. The four optional
 * listeners are read from their fields only when each event fires, so they may be set before or
 * after inflateSearchMenu.
 */
package app.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.font.LanguageFonts;
import res.Attrs;
import res.Ids;
import app.ui.BaseApplication;
import app.ui.RequestCodes;
import util.DimensionUtils;

public class SearchToolbarManager {

    /**
     * Optional callbacks; each event handler null-checks its field and falls back to a default
     * return value.
     */
    private MenuItemCollapseListener mCollapseListener;
    private MenuItemExpandListener mExpandListener;
    private QuerySubmitListener mSubmitListener;
    private QueryTextChangeListener mChangeListener;
    private Activity mActivity;
    private Menu mMenu;
    private Toolbar mToolbar;
    /**
     * When true, inflateSearchMenu hides the voice button and skips attaching the activity's
     * searchable info.
     */
    private boolean voiceButtonHidden = false;

    /**
     * Resolves a color attribute from the context's theme, giving 0 if the attribute yields no
     * color; the TypedArray is recycled before returning because it is a pooled resource.
     */
    private static int getThemeColor(Context context, int colorAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(new int[]{colorAttr});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }

    /**
     * Used to mirror the reveal center's x coordinate for right-to-left layouts.
     */
    private boolean isRtl(Resources resources) {
        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void onVoiceButtonClick(View voiceButton) {
        startVoiceRecognition();
    }

    /**
     * Builds a free-form speech recognition request; the recognized text comes back through the
     * activity's result callback under the request code looked up by name.
     */
    private void startVoiceRecognition() {
        Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language tag is the default locale's language plus a fixed region suffix, e.g. "en"
        // becomes "en-IN".
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().getLanguage()+"-IN");
        i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak Now ");

        try {
            BaseApplication.startActivityForResultWithFade(mActivity, i, RequestCodes.getRequestCode(
                    "VOICE_RECOGNITION_REQUEST_CODE"));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed activity handles the recognizer intent, so the user gets a
            // toast instead of a crash.
            Toast.makeText(mActivity,
                    "Your device does not support audio recognition, please type text for " +
                            "search",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The manager holds no other state, so these three references must be usable before
     * inflateSearchMenu or revealSearchBar is called.
     */
    public static SearchToolbarManager create(Activity context,Menu menu,Toolbar toolbar){
        SearchToolbarManager manager=new SearchToolbarManager();
        manager.mActivity=context;
        manager.mMenu=menu;
        manager.mToolbar=toolbar;
        return manager;
    }

    /**
     * Turns the toolbar white, then plays a 250 ms circular reveal centered vertically. With
     * useDefaultColorAfterAnimation true the circle grows from radius 0 to x; with false it
     * shrinks from x to 0 and restores the theme toolbar color when it ends.
     */
    public void revealSearchBar(int noOfvisibleItems, boolean isExpandedState, boolean
            useDefaultColorAfterAnimation) {
        mToolbar.setBackgroundColor(ContextCompat.getColor(mActivity, android.R.color.white));
        Animator createCircularReveal;
        int circularRevealX;
        if (useDefaultColorAfterAnimation) {
            // Only the item term is halved. If dpToPx gives 144 for 48 and 168 for 56, a 1080 px
            // expanded toolbar with 3 items gives 1080 - 144 - 504/2 = 684.
            circularRevealX = mToolbar.getWidth() - (isExpandedState ?
                    DimensionUtils.dpToPx(48.0F) : 0) - (noOfvisibleItems *
                    DimensionUtils.dpToPx(56.0F)) / 2;
            // The same x is also the radius, so the circle reaches the start edge; in RTL the
            // center becomes 1080 - 684 = 396.
            createCircularReveal = ViewAnimationUtils.createCircularReveal(mToolbar, isRtl
                            (mActivity.getResources()) ? mToolbar.getWidth() - circularRevealX :
                            circularRevealX,
                    mToolbar.getHeight() / 2, 0, circularRevealX);
            createCircularReveal.setDuration(250);
            createCircularReveal.start();
            // Returning here means the color-restoring listener is attached only to the shrinking
            // reveal.
            return;
        }
        // Same center as the growing branch, so closing shrinks toward the point the opening grew
        // from.
        circularRevealX = mToolbar.getWidth() - (isExpandedState ?
                DimensionUtils.dpToPx(48.0F) : 0) - (noOfvisibleItems *
                DimensionUtils.dpToPx(56.0F)) / 2;
        createCircularReveal = ViewAnimationUtils.createCircularReveal(mToolbar, isRtl
                        (mActivity.getResources()) ? mToolbar.getWidth() - circularRevealX :
                        circularRevealX,
                mToolbar.getHeight() / 2,
                circularRevealX, 0);
        createCircularReveal.setDuration(250);
        createCircularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Runs only after the shrink completes, so the white background stays visible
                // throughout it.
                mToolbar.setBackgroundColor(getThemeColor(mActivity, Attrs.toolbarColor));
            }
        });
        createCircularReveal.start();
    }

    /**
     * Chainable setters; each replaces any earlier listener, and passing null removes it because
     * every handler null-checks the field.
     */
    public SearchToolbarManager setCollapseListener(MenuItemCollapseListener listener) {
        mCollapseListener = listener;
        return this;
    }

    public SearchToolbarManager setExpandListener(MenuItemExpandListener listener) {
        mExpandListener = listener;
        return this;
    }

    public SearchToolbarManager setSubmitListener(QuerySubmitListener listener) {
        mSubmitListener = listener;
        return this;
    }

    public SearchToolbarManager setChangeListener(QueryTextChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    /**
     * Inflates the search menu into the stored menu and, only if that yields the search item,
     * customises its SearchView, registers listeners and adds the search layout, inflated without
     * a parent, to the toolbar's parent ViewGroup. Calling it again inflates the menu and adds the
     * layout again.
     */
    public void inflateSearchMenu() {
        mActivity.getMenuInflater().inflate(SearchMenuIds.searchMenuResId, mMenu);

        final MenuItem searchItem = mMenu.findItem(SearchItemIds.searchItemId);
        if (searchItem != null) {
            SearchManager searchManager = (SearchManager) mActivity.getSystemService(Context
                    .SEARCH_SERVICE);
            // The action view must be an androidx SearchView, or this cast fails.
            SearchView searchView = (SearchView) searchItem.getActionView();

            //Customize
            TextView autoComplete = searchView.findViewById(Ids.searchText);
            // Gives the query text the current language's typeface.
            autoComplete.setTypeface(LanguageFonts.getCurrentTypeface());

            ImageView voiceButton = searchView.findViewById(Ids.voiceButton);
            if (voiceButtonHidden) {
                voiceButton.setVisibility(View.GONE);
            } else {
                // Searchable info for this activity is attached only when the voice button stays
                // visible.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity
                        .getComponentName()));
                voiceButton.setOnClickListener(view -> onVoiceButtonClick(view));
            }


            // Losing focus collapses the search item, which in turn runs the collapse handler
            // below.
            searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String s) {
                    if (mChangeListener != null) {
                        // The listener's result is returned, or false so SearchView applies its
                        // default handling.
                        return mChangeListener.onQueryTextChange(s);
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String s) {
                    // Collapses before delegating, so the submit listener runs after the other
                    // items have been restored.
                    searchItem.collapseActionView();
                    if (mSubmitListener != null) {
                        return mSubmitListener.onQueryTextSubmit(s);
                    }
                    return false;
                }
            });
            // Keeps the search item alone in the toolbar while expanded and restores the previous
            // menu state on collapse.
            searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                // Ids of items that were already hidden before the last expand; each expand
                // records them anew.
                List<Integer> items = new ArrayList<>();

                // Items that were already hidden when the search expanded stay hidden on collapse
                private void updateVisibility(Menu menu, MenuItem except, boolean shouldBeVisible) {
                    // When hiding, items that are already invisible are recorded instead of
                    // touched; when showing, recorded items are skipped. Example: with A visible
                    // and B hidden, expand records B and hides A, and collapse shows A and leaves
                    // B hidden.
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        // The search item itself is never hidden or shown here.
                        if (!item.equals(except)) {
                            if (!shouldBeVisible && !item.isVisible()) {
                                items.add(item.getItemId());
                            } else if (!items.contains(item.getItemId())) {
                                item.setVisible(shouldBeVisible);
                            }
                        }
                    }
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    // Clearing first keeps items hidden on an earlier expand, but shown since
                    // then, from being treated as hidden now.
                    items.clear();
                    updateVisibility(mMenu, searchItem, false);

                    //Reveal the search bar
                    revealSearchBar(mMenu.size(), true, true);

                    //Custom listeners
                    if (mExpandListener != null) {
                        return mExpandListener.onMenuItemActionExpand(menuItem);
                    }
                    // Returning true lets the item expand; a custom listener returning false
                    // blocks it.
                    return true;

                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    updateVisibility(mMenu, searchItem, true);

                    // The closing animation runs only if the action view still reports itself
                    // expanded at this point.
                    if (searchItem.isActionViewExpanded()) {
                        revealSearchBar(mMenu.size(), false, false);
                    }

                    if (mCollapseListener != null) {
                        return mCollapseListener.onMenuItemActionCollapse(menuItem);
                    }
                    // Returning true lets the item collapse.
                    return true;

                }
            });
            ((ViewGroup) mToolbar.getParent()).addView(mActivity.getLayoutInflater().inflate
                    (SearchLayoutIds.searchLayoutId, null));
        }
    }

    /**
     * Each boolean returned by these callbacks is passed straight back to MenuItem or SearchView
     * as the framework's own handler result.
     */
    public interface MenuItemCollapseListener {
        boolean onMenuItemActionCollapse(MenuItem item);
    }

    public interface MenuItemExpandListener {
        boolean onMenuItemActionExpand(MenuItem item);
    }

    public interface QuerySubmitListener {
        boolean onQueryTextSubmit(String s);
    }

    public interface QueryTextChangeListener {
        boolean onQueryTextChange(String s);
    }
}
