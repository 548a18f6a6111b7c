/*
 * Loads all paras from the shared ViewModel when the screen is created, then filters them on each
 * submitted search query. The matching paras are passed to a ParaListAdapter that shows their text
 * with the query highlighted. The list starts empty, and only a submitted query fills it.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ParaListAdapter;
import app.base.BaseActivity;
import app.search.SearchToolbarManager;
import app.viewmodel.Para;
import app.viewmodel.ParaViewModel;

import com.hl.deeniyat.qurankapaigaam.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the paras' text: a submitted query lists the paras that hold it, the match
 * highlighted; a tap opens that para.
 */
public class SearchResultsActivity extends BaseActivity {
    private Toolbar toolbar;
    private ParaListAdapter adapter;
    /**
     * The full list is kept so each query filters all paras, not the last set of results.
     */
    private List<Para> paras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is the same ViewModel the other para screens use, so the assets are parsed at most
        // once per owner.
        paras = new ViewModelProvider(this).get(ParaViewModel.class).getParas();
        RecyclerView results = findViewById(R.id.search_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParaListAdapter(this);
        results.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The search menu is added to this menu and toolbar, and each submit is sent to search.
        SearchToolbarManager.create(this, menu, toolbar)
                .setSubmitListener(this::search)
                .inflateSearchMenu();
        return true;
    }

    /**
     * A para matches when its text holds the query, whatever the case.
     */
    private boolean search(String query) {
        // Both sides are lower-cased with the default locale, so "Noor" matches "NOOR". An empty
        // query matches every para.
        String needle = query.toLowerCase();
        List<Para> matches = new ArrayList<>();
        for (Para para : paras) {
            if (para.getText().toLowerCase().contains(needle)) {
                matches.add(para);
            }
        }
        // The highlight must be set before setParas, because only setParas rebinds the rows.
        adapter.setHighlight(query);
        adapter.setParas(matches);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
