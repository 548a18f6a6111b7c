/*
 * Gives PDF viewer screens the config passed in the launching intent, and the contents JSON taken
 * from it.
 */
package com.belteza.pdfviewer.ui.activities;

import android.os.Bundle;

import app.base.BaseActivity;
import model.PdfViewerConfig;

/**
 * Base of the PDF viewer's screens: reads the config from the "PDFViewer" extra.
 */
public class BasePdfActivity extends BaseActivity {
    protected PdfViewerConfig pdfViewer;
    protected String contentsJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present: if getParcelableExtra returns null, the next line throws
        // NullPointerException. Subclasses can use these fields only after super.onCreate.
        pdfViewer = getIntent().getParcelableExtra("PDFViewer");
        contentsJson = pdfViewer.getContentsJson();
    }
}
