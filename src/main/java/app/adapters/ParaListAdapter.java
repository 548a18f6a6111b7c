/*
 * Lists paras as tappable rows, and after a search also shows each para's formatted text with the
 * query marked in colour. The screen sets the highlight and then the list, because only setParas
 * triggers a rebind. A tap opens the para screen at that para's zero-based page.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hl.deeniyat.qurankapaigaam.R;
import com.hl.deeniyat.qurankapaigaam.ui.activities.ParaDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import app.font.LanguageFonts;
import app.ui.BaseApplication;
import app.viewmodel.Para;

/**
 * A row per para; a tap opens the para screen at it. With a highlight set, each row also shows the
 * para's text with every match of it marked.
 */
public class ParaListAdapter extends RecyclerView.Adapter<ParaListAdapter.ParaHolder> {
    private final Activity activity;
    /**
     * Starts out empty, so the list shows no rows until setParas is called.
     */
    private List<Para> paras = new ArrayList<>();
    /**
     * Null means no search is active, so rows show only their title.
     */
    private String highlight;

    public ParaListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list itself rather than a copy, then rebinds every row.
     */
    public void setParas(List<Para> paras) {
        this.paras = paras;
        notifyDataSetChanged();
    }

    /**
     * Nothing is rebound here, so the new highlight shows only after a later rebind, which is why
     * callers set it before setParas.
     */
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    @Override
    public int getItemCount() {
        return paras.size();
    }

    @Override
    public ParaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParaHolder(LayoutInflater.from(activity).inflate(R.layout.item_para, parent, false));
    }

    @Override
    public void onBindViewHolder(ParaHolder holder, int position) {
        final Para para = paras.get(position);
        // The para number is passed through LanguageFonts.localizeNumber before the title is
        // added.
        holder.title.setText(LanguageFonts.localizeNumber(activity, para.getNumber()) + " - " + para.getTitle());
        if (highlight == null) {
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setVisibility(View.VISIBLE);
            // The raw text is first turned into spans. Every case-insensitive match of the
            // highlight then gets a colour span.
            holder.text.setText(LanguageFonts.highlightMatchesIgnoreCase(LanguageFonts.formatWithSpans(para.getText()),
                    highlight, false, new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.highlight_text))));
        }
        // The listener is set again on every bind because holders are recycled, and it captures
        // this row's para.
        holder.itemView.setOnClickListener(v -> openPara(para));
    }

    private void openPara(Para para) {
        // PARA_NO is the zero-based page of the para screen.
        Intent intent = new Intent(activity, ParaDetailsActivity.class);
        // For example, para 3 opens page 2.
        intent.putExtra("PARA_NO", para.getNumber() - 1);
        BaseApplication.startActivityWithFade(activity, intent, false);
    }

    /**
     * The typeface is applied once, when the holder is created, rather than on every bind.
     */
    static class ParaHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        ParaHolder(View view) {
            super(view);
            title = view.findViewById(R.id.para_title);
            text = view.findViewById(R.id.para_text);
            LanguageFonts.applyCurrentTypeface(title);
            LanguageFonts.applyCurrentTypeface(text);
        }
    }
}
