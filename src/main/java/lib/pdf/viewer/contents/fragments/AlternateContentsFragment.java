/*
 * Swaps the two-line adapter for single-line rows built from the same lists, so parsing, selection
 * and tap handling are inherited unchanged.
 */
package lib.pdf.viewer.contents.fragments;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.font.LanguageFonts;

/**
 * The contents' other style: one line per entry, its page before its title.
 */
public class AlternateContentsFragment extends DefaultContentsFragment {

    /**
     * Sets no arguments, so the inherited onViewCreated reads position -1 and shows the list from
     * its start.
     */
    public static AlternateContentsFragment newInstance() {
        return new AlternateContentsFragment();
    }

    @Override
    protected ListAdapter createAdapter() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // Row i joins pages[i] and titles[i], which onViewCreated fills in step; page 27
            // becomes its localized digits, two spaces, then the title.
            rows.add(LanguageFonts.localizeNumber(requireContext(), pages.get(i)) + "  " + titles.get(i));
        }
        return new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows);
    }
}
