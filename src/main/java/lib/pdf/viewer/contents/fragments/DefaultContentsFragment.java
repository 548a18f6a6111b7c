/*
 * Reads the contents entries from the PdfViewerConfig in the host activity's intent and fills two
 * parallel lists. It then builds the adapter through createAdapter, which subclasses override to
 * change only how a row looks. A row's list position is also its index into pages, and
 * onListItemClick uses that index to have the host open the page.
 */
package lib.pdf.viewer.contents.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.ListFragment;

import com.belteza.pdfviewer.ui.activities.PDFContentsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.font.LanguageFonts;
import model.PdfViewerConfig;

/**
 * The contents as a list of two-line rows, the entry's title over its page; a tap opens that
 * page. The entries are the "entries" of the contents JSON's "contents" object (README).
 */
public class DefaultContentsFragment extends ListFragment {
    /**
     * titles and pages grow in step, so index i of each describes the same entry and the same list
     * row.
     */
    protected final List<String> titles = new ArrayList<>();
    protected final List<Integer> pages = new ArrayList<>();

    /**
     * position is the entry shown first; -1 shows the list from its start.
     */
    public static DefaultContentsFragment newInstance(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("POSITION", position);
        DefaultContentsFragment fragment = new DefaultContentsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PdfViewerConfig config = requireActivity().getIntent().getParcelableExtra("PDFViewer");
        JSONArray entries = null;
        try {
            // A missing config, invalid contents JSON or missing "contents" object throws inside
            // the try and leaves entries null, so the list shows empty; a missing "entries" array
            // gives null as well.
            entries = new JSONObject(config.getContentsJson()).getJSONObject("contents").optJSONArray("entries");
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; entries != null && i < entries.length(); i++) {
            titles.add(entries.optJSONObject(i).optString("title"));
            // An entry without a page number opens page 1.
            pages.add(entries.optJSONObject(i).optInt("page", 1));
        }
        // Built only after both lists are filled, so an overriding createAdapter sees every entry.
        setListAdapter(createAdapter());
        // Missing arguments and a missing POSITION key both mean -1, the list's start.
        int position = getArguments() == null ? -1 : getArguments().getInt("POSITION", -1);
        if (position >= 0) {
            setSelection(position);
        }
    }

    /**
     * The "title" and "page" keys of each row map feed text1 and text2 of the two-line item, in
     * the order of the from and to arrays.
     */
    protected ListAdapter createAdapter() {
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            Map<String, String> row = new HashMap<>();
            row.put("title", titles.get(i));
            row.put("page", LanguageFonts.localizeNumber(requireContext(), pages.get(i)));
            rows.add(row);
        }
        return new SimpleAdapter(requireContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "page"}, new int[]{android.R.id.text1, android.R.id.text2});
    }

    /**
     * The host must be a PDFContentsActivity or the cast throws; position indexes pages directly.
     */
    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        ((PDFContentsActivity) requireActivity()).openPage(pages.get(position));
    }
}
