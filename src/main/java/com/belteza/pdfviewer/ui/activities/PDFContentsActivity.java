/*
 * Shows a PDF's table of contents inside the pdf_contents container and styles the toolbar title
 * and container background from the inherited contentsJson string. A chosen page goes one of two
 * ways. In standalone mode it opens a new PDFViewerActivity. Otherwise it is returned to the
 * calling activity as a result. A toolbar menu action switches the container between the default
 * and alternate contents fragments.
 */
package com.belteza.pdfviewer.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.BaseApplication;

import lib.pdf.viewer.contents.fragments.AlternateContentsFragment;
import lib.pdf.viewer.contents.fragments.DefaultContentsFragment;
import lib.pdf.viewer.Ids;
import lib.pdf.viewer.Layouts;
import lib.pdf.viewer.Menus;

import org.json.JSONObject;

public class PDFContentsActivity extends BasePdfActivity {

    /**
     * Expects a "contents" object with heading, background_color and title_color. A missing object
     * or key, bad JSON, or an unparseable color is caught and only printed, so any steps that ran
     * before the failure stay applied.
     */
    private void applyHeaderStyle(String contentsJson) {
        try {
            JSONObject data = new JSONObject(contentsJson);
            JSONObject contents = data.optJSONObject("contents");
            String heading = contents.getString("heading");
            String backgroundColor = contents.getString("background_color");
            String titleColor = contents.getString("title_color");

            TextView titleView = findViewById(Ids.toolbar_title);
            titleView.setText(heading);
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException otherwise, which the catch below absorbs.
            titleView.setTextColor(Color.parseColor(titleColor));
            findViewById(Ids.pdf_contents).setBackgroundColor(Color.parseColor(backgroundColor));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void openPage(int pageNum) {
        // Standalone mode hands the page to a freshly started viewer. The other path reports it
        // back under "PAGE_NUM" with RESULT_OK and closes this screen.
        if(pdfViewer.isStandalone()) {
            pdfViewer.setCurrentPage(pageNum);
            // The page and the from-contents flag are set before the viewer is put into the
            // intent, so the extra carries them.
            pdfViewer.setFromContents(true);
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("PDFViewer", pdfViewer);
            BaseApplication.startActivityWithFade(this, intent, false);
        } else {
            Intent intent = new Intent();
            intent.putExtra("PAGE_NUM", pageNum);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_pdfcontents);

        Toolbar toolbar = findViewById(Ids.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // With no contents JSON there is nothing to list, so it goes straight to the viewer.
        if(TextUtils.isEmpty(contentsJson)) {
            Intent intent = new Intent(this, PDFViewerActivity.class);
            intent.putExtra("PDFViewer", pdfViewer);
            BaseApplication.startActivityWithFade(this, intent, true);
        } else {
            applyHeaderStyle(contentsJson);
            getSupportFragmentManager().beginTransaction().replace(Ids.pdf_contents, DefaultContentsFragment.newInstance(-1)).commit();
        }
    }

    /**
     * 0 means the default contents fragment is shown and 1 means the alternate one;
     * onOptionsItemSelected flips it.
     */
    private int styleMode = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(Menus.pdf_contents_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            // The toolbar's up arrow acts as a back press.
            onBackPressed();
            return true;
        } else if(id == Ids.action_change_contents_style) {
            // For example, the first tap sees 0, shows the alternate fragment and sets styleMode
            // to 1. The next tap sees 1, restores the default fragment and sets it back to 0.
            if(styleMode == 0) {
                getSupportFragmentManager().beginTransaction().replace(Ids.pdf_contents, AlternateContentsFragment.newInstance()).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(Ids.pdf_contents, DefaultContentsFragment.newInstance(-1)).commit();
            }
            // Toggle between the two contents styles
            styleMode ^= 1;
            return true;
        }
        // Unhandled items fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

}
