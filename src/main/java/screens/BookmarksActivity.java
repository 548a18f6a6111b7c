/*
 * Keeps bookmarks per document as a string set in the default SharedPreferences, under the
 * document id plus "_BOOKMARKS". showBookmarks rebuilds the sorted page list and the adapter from
 * that set, both after loading and after each add. The page offered for bookmarking is read once
 * in onCreate, so it stays the same while this screen is open.
 */
package screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.belteza.pdfviewer.ui.activities.BasePdfActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.pdfviewer.R;

/**
 * Lists the pages bookmarked for the config's document and bookmarks the page being read (the
 * viewer's stored resume page). A tapped page goes back to the viewer as "PAGE_NUM".
 */
public class BookmarksActivity extends BasePdfActivity {
    /**
     * Sorted page numbers, index for index with the adapter's rows, so a tapped row's position
     * picks its page.
     */
    private final List<Integer> pages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String key = pdfViewer.getDocumentId() + "_BOOKMARKS";
        // Falls back to the config's start page when the viewer has stored no resume page for this
        // document.
        int page = preferences.getInt(pdfViewer.getDocumentId() + "_RESUME_PAGE_NUM", pdfViewer.getStartPage());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        showBookmarks(preferences.getStringSet(key, new HashSet<>()));

        Button addBookmark = findViewById(R.id.add_bookmark);
        addBookmark.setText(getString(R.string.bookmark_page, page));
        addBookmark.setOnClickListener(v -> {
            // Copied because the set returned by getStringSet must not be modified; adding a page
            // that is already saved leaves the set unchanged.
            Set<String> bookmarks = new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
            bookmarks.add(String.valueOf(page));
            preferences.edit().putStringSet(key, bookmarks).apply();
            showBookmarks(bookmarks);
        });
        ListView list = findViewById(R.id.bookmark_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("PAGE_NUM", pages.get(position)));
            finish();
        });
    }

    private void showBookmarks(Set<String> bookmarks) {
        pages.clear();
        adapter.clear();
        for (String bookmark : bookmarks) pages.add(Integer.parseInt(bookmark));
        // Sorted as numbers rather than strings, so 9 comes before 10; the stored set has no order
        // of its own.
        pages.sort(null);
        for (int page : pages) adapter.add(getString(R.string.bookmarked_page, page));
    }
}
