/*
 * Pages through the paras with one fragment per para, showing the text in spans, with diacritics
 * marked, in the saved font size. The adapter keeps the fragments that are currently instantiated,
 * keyed by position, so a size change can reach the pages on screen. Each fragment also stores the
 * size in its arguments, so a view it builds later or after a restore uses the newest value. The
 * para list comes from the ParaViewModel of the context, which must be a ViewModelStoreOwner.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hl.deeniyat.qurankapaigaam.R;

import java.util.List;

import app.font.DiacriticSpanner;
import app.font.LanguageFonts;
import app.viewmodel.Para;
import app.viewmodel.ParaViewModel;

/**
 * A page per para, its text formatted by the span helpers in the current typeface at the saved
 * font size.
 */
public class ParaPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Para> paras;
    /**
     * Holds only the fragments between instantiateItem and destroyItem, so setFontSize never
     * touches a destroyed page.
     */
    private final SparseArray<ParaFragment> pages = new SparseArray<>();
    /**
     * New fragments are created with this size, so it must be kept up to date.
     */
    private float fontSize;

    public ParaPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Only the current page's fragment is resumed; its neighbours stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The cast fails with ClassCastException unless the context is an activity or another
        // ViewModelStoreOwner.
        paras = new ViewModelProvider((ViewModelStoreOwner) context).get(ParaViewModel.class).getParas();
        // The preference is stored as an int and widened to a float. For example, 18 becomes 18f.
        fontSize = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("pref_font_size", context.getResources().getInteger(R.integer.default_font_size));
    }

    @Override
    public int getCount() {
        return paras.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The superclass calls this only when it has no fragment or saved state for the position.
        // A restored fragment keeps the size in its own arguments.
        return ParaFragment.newInstance(paras.get(position).getText(), fontSize);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment rather than a new one, and both cases are
        // recorded.
        ParaFragment page = (ParaFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the fragment is released, so a resize can never reach it
        // afterwards.
        pages.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Resizes the text of the pages on screen; pages made later start at this size.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setFontSize(fontSize);
        }
    }

    public static class ParaFragment extends Fragment {
        private TextView textView;

        /**
         * Text and size travel in the arguments bundle, so the fragment can rebuild its view after
         * being recreated.
         */
        static ParaFragment newInstance(String text, float fontSize) {
            Bundle arguments = new Bundle();
            arguments.putString("PARA_TEXT", text);
            arguments.putFloat("FONT_SIZE", fontSize);
            ParaFragment fragment = new ParaFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_para, container, false);
            textView = view.findViewById(R.id.para_text);
            LanguageFonts.applyCurrentTypeface(textView);
            // The raw text is first formatted with its marked runs coloured, and the diacritics
            // are marked on the result.
            textView.setText(DiacriticSpanner.markDiacritics(LanguageFonts.formatWithSpans(
                    requireArguments().getString("PARA_TEXT"),
                    new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.marked_text)))));
            // Applies the size from the arguments, which may have been updated after the fragment
            // was created.
            setFontSize(requireArguments().getFloat("FONT_SIZE"));
            return view;
        }

        void setFontSize(float fontSize) {
            // The size is written to the arguments first, so a view built later starts at this
            // size. Before onCreateView, textView is null and only the stored value changes.
            requireArguments().putFloat("FONT_SIZE", fontSize);
            if (textView != null) {
                // The single-argument setTextSize treats the value as sp.
                textView.setTextSize(fontSize);
            }
        }
    }
}
