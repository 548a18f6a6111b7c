/*
 * Drives the search screen under Robolectric through its toolbar search view and checks the
 * results list: one row for a word found in one para, that word coloured by a single span, and a
 * tap opening that para's details. Later queries in a test reuse the activity, so they see what
 * earlier ones left.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.deeniyat.qurankapaigaam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsActivityTest {
    private static final String FIVE = "\u067e\u0627\u0646\u0686";

    private SearchResultsActivity activity;

    private RecyclerView search(String query, boolean submit) {
        // JUnit makes a new test instance for each test, so the activity is null at the start of
        // every test and is built only on its first search call.
        if (activity == null) {
            activity = Robolectric.buildActivity(SearchResultsActivity.class).setup().get();
            // Runs the main-thread work queued during setup before the toolbar menu is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, submit);
        RecyclerView results = activity.findViewById(R.id.search_results);
        // Without a measure and layout the RecyclerView has no child views, and getChildAt(0)
        // would return null; 320 by 2000 pixels leaves room for the rows.
        results.measure(0, 0);
        results.layout(0, 0, 320, 2000);
        return results;
    }

    @Test
    public void aWordListsItsParaHighlightedAndOpensIt() {
        RecyclerView results = search(FIVE, true);
        assertEquals(1, results.getAdapter().getItemCount());
        TextView text = results.getChildAt(0).findViewById(R.id.para_text);
        Spanned spanned = (Spanned) text.getText();
        ForegroundColorSpan[] spans = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        // The span must cover exactly the query text, not the whole para.
        assertEquals(FIVE, spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());

        results.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParaDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The -1 default would show the extra was never put.
        assertEquals(4, opened.getIntExtra("PARA_NO", -1));
    }

    @Test
    public void typingWaitsForTheSubmitAndAWordInNoParaListsNothing() {
        assertEquals(1, search(FIVE, true).getAdapter().getItemCount());
        // Typing without a submit leaves the one row from the earlier submit; only the submit on
        // the next line empties the list.
        assertEquals(1, search("zebra", false).getAdapter().getItemCount());
        assertEquals(0, search("zebra", true).getAdapter().getItemCount());
    }
}
