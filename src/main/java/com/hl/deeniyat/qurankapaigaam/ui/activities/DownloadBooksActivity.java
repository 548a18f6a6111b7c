/*
 * Shows one download row per book language and opens a book in a PDF viewer once its file is on
 * the device. On every resume the screen puts its own language back, rebuilds each row and loads
 * the background image. setupDownloadItem turns a URL string resource into a file in the app's
 * files directory and an OkDownload task for it. It then picks the row icon from whether that file
 * exists and the task reports COMPLETED, and gives the task to a DownloadClickListener. The
 * language field is state shared by onCreate, onResume and launchPdfViewer. The viewer method
 * saves it under a rollback key, and onResume restores it and removes the key.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseActivity;
import app.font.Language;
import app.font.LanguageFonts;
import app.viewer.DocumentViewer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belteza.common.viewpagertransformers.TransformerType;
import com.hl.deeniyat.qurankapaigaam.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class DownloadBooksActivity extends BaseActivity {

    private Toolbar toolbar;
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Language code this screen shows itself in. It is saved as the rollback value before a book
     * is opened and written back as the saved language on each resume.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_books);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The rollback key holds the language this screen used before a book was opened in its own
        // language (see launchPdfViewer) until the screen resumes. When the key is absent, the
        // currently saved language is used.
        language = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_LANGUAGE_ROLLBACK", LanguageFonts.getSavedLanguage(DownloadBooksActivity.this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the viewer puts this screen's language back in
        // place of the book language saved before opening it. The rollback key is then spent.
        LanguageFonts.saveLanguagePreference(language);
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("PREF_LANGUAGE_ROLLBACK").apply();
        LanguageFonts.createLocaleContext(DownloadBooksActivity.this, language);

        // English
        setupDownloadItem(R.id.download_btn_english, R.id.download_img_english, R.string.book_english_url, Language.LANGUAGE_ENGLISH.getCode());

        // Urdu
        setupDownloadItem(R.id.download_btn_utr, R.id.download_img_utr, R.string.book_urdu_url, Language.LANGUAGE_URDU.getCode());

        // Hindi
        setupDownloadItem(R.id.download_btn_hindi, R.id.download_img_hindi, R.string.book_hindi_url, Language.LANGUAGE_HINDI.getCode());

        // Gujarati
        setupDownloadItem(R.id.download_btn_gujarati, R.id.download_img_gujarati, R.string.book_gujarati_url, Language.LANGUAGE_GUJARATI.getCode());

        // Background Image
        final View backgroundView = findViewById(R.id.background_imagery_download_books);
        // Glide loads into a custom target because the result becomes the background of a plain
        // View rather than the content of an ImageView.
        Glide.with(DownloadBooksActivity.this)
                .load(R.drawable.background_image)
                .apply(new RequestOptions())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        backgroundView.setBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });

    }

    /**
     * Package-level bridge that lets DownloadClickListener and DownloadCompleteListener reach the
     * private launchPdfViewer. Both pass the same activity as activity and context.
     */
    static void openDownloadedBook(DownloadBooksActivity activity, Activity context, String bookPath, String language) {
        activity.launchPdfViewer(context, bookPath, language);
    }

    private void launchPdfViewer(Activity context, String bookPath, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This screen's language must be stored before the saved preference is overwritten just
        // below, or onResume would have nothing to roll back to.
        preferences.edit().putString("PREF_LANGUAGE_ROLLBACK", this.language).apply();
        // A book code of "UTR" is saved as "UR". Every other code is saved unchanged.
        if(language.equals("UTR")) {
            LanguageFonts.saveLanguagePreference("UR");
        }
        else {
            LanguageFonts.saveLanguagePreference(language);
        }
        // The freshly saved book language is applied to the context before the viewer is built, so
        // the viewer opens in the book's language.
        LanguageFonts.wrapContextWithSavedLanguage(context);
        // The viewer is given the local file path, with zoom, swipe and a slide page transition,
        // and its position setting is the toolbar.
        DocumentViewer.with(DownloadBooksActivity.this)
                .setFilePath(bookPath)
                .enableZoom()
                .enableSwipe()
                .setViewerType(DocumentViewer.ViewerType.PDF_VIEWER)
                .setPageTransformer(TransformerType.fromName(TransformerType.SLIDE.name()))
                .setPosition(DocumentViewer.Position.POSITION_TOOLBAR)
                .show();
    }

    /**
     * Ties one row's button and icon to one book URL. For example, a URL ending in "/books/Quran
     * English.pdf" gives the filename "Quran English.pdf", stored at getFilesDir()/Quran
     * English.pdf. A URL with no "/" gives lastIndexOf -1, so the whole string becomes the
     * filename.
     */
    private void setupDownloadItem(int downloadButtonId, int downloadImageViewId, int urlStringResId, String language) {
        final ImageView downloadImageView = findViewById(downloadImageViewId);
        final String fileUrl = getString(urlStringResId);
        final String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

        final File output = new File(getFilesDir(), filename);
        String uri;
        try {
            // The whole URL is passed as the path part, so characters not allowed there, such as
            // spaces, are percent-encoded, and toASCIIString also encodes non-ASCII characters. If
            // the constructor rejects the string, the fallback encodes only spaces: "a b.pdf"
            // becomes "a%20b.pdf".
            uri = new URI(null, null, fileUrl, null).toASCIIString();
        }
        catch(URISyntaxException se) {
            uri = fileUrl.replace(" ", "%20");
        }

        // The task writes into the output file's parent directory under the same filename, and
        // reports progress at most once every 30 ms.
        final DownloadTask task = new DownloadTask.Builder(uri, output.getParent(), filename)
                .setMinIntervalMillisCallbackProcess(30)
                .build();

        StatusUtil.Status status = StatusUtil.getStatus(task);

        // Both tests are needed: a file that exists but whose task is not marked COMPLETED, such
        // as a partial download, still gets the download icon.
        if (output.exists() && status.equals(StatusUtil.Status.COMPLETED)) {
            downloadImageView.setImageResource(R.drawable.ic_book_bookmark);
        } else {
            downloadImageView.setImageResource(R.drawable.ic_download);
        }

        // The listener gets the same task and file objects, so each click re-checks the status
        // instead of trusting the icon.
        findViewById(downloadButtonId).setOnClickListener(new DownloadClickListener(this, task, output, language, downloadImageView, filename));
    }
}
