/*
 * Main screen listing the paras, with a navigation drawer. The paras come from a ParaViewModel on
 * a background AsyncTask and are handed to the adapter on the main thread.
 * onNavigationItemSelected sends each drawer item to its action: dialogs for language, contact and
 * about, external apps for store, mail and sharing, settings for a result, or the book download
 * screen. It closes the drawer after every item. Returning from settings recreates the activity so
 * new preferences apply.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ParaListAdapter;
import app.base.BaseActivity;
import app.font.DiacriticMarkSpan;
import app.font.LanguageFonts;
import app.ui.AboutLauncher;
import app.ui.BaseApplication;
import app.ui.RequestCodes;
import app.ui.ShareBuilder;
import app.ui.UrlOpener;
import app.viewmodel.ParaViewModel;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.hl.deeniyat.qurankapaigaam.R;
import com.hl.deeniyat.qurankapaigaam.settings.SettingsActivity;

import java.util.List;

public class ParaListActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Data Source
    private ParaListAdapter adapter;
    /**
     * Obtained through ViewModelProvider, so it is scoped to this activity and survives
     * configuration changes.
     */
    private ParaViewModel viewModel;

    // Views
    private RecyclerView recyclerView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paras_list);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The status bar is made transparent so the drawer layout shows beneath it.
        BaseApplication.setStatusBarColor(this, ContextCompat.getColor(this, android.R.color.transparent));
        setupNavigationDrawer();

        // The view model must exist before loadParas, because the background task reads it.
        viewModel = new ViewModelProvider(this).get(ParaViewModel.class);

        recyclerView = findViewById(R.id.para_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Item views are returned to the recycler pool when the RecyclerView is detached, instead
        // of being kept attached.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ParaListAdapter(this);
        loadParas(adapter);
        recyclerView.setAdapter(adapter);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still presses call, so
     * no call permission is needed.
     */
    private void callHelpline(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1 555 010 0000"));
        startActivity(intent);
    }

    /**
     * Fetches the paras off the main thread and then gives them to the adapter. The list stays
     * empty until onPostExecute runs.
     */
    public void loadParas(ParaListAdapter adapter) {
        new AsyncTask<Void, Void, List>() {
            @Override
            protected List doInBackground(Void... voids) {
                // Runs on a background thread, so a slow fetch in the view model does not block
                // the UI.
                return viewModel.getParas();
            }

            @Override
            protected void onPostExecute(List paras) {
                super.onPostExecute(paras);
                // Runs on the main thread, so the adapter is updated where views may be touched.
                adapter.setParas(paras);
            }
        }.execute(null, null, null);

    }

    private void setupNavigationDrawer() {
        final DrawerLayout drawerLayout = findViewById(R.id.activity_paras_list);
        // The toggle links the drawer to the toolbar's navigation icon. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();

        // The menu typeface is applied to every top-level item and also to each item of any
        // non-empty submenu.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    LanguageFonts.applyMenuItemTypeface(subMenuItem);
                }
            }
            LanguageFonts.applyMenuItemTypeface(item);
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true marks the tapped item as selected. The drawer is closed at the end,
        // whichever branch ran.
        if (menuItem.getItemId() == R.id.navigation_view_about) {
            AboutLauncher.launch();
        } else if (menuItem.getItemId() == R.id.navigation_view_all_apps) {
            UrlOpener.from(ParaListActivity.this)
                    .setUrl("https://play.google.com/store/apps/developer?id=Example+Developer")
                    .open();
        } else if(menuItem.getItemId() == R.id.navigation_view_rate_app) {
            // Opens the app's own store link from a string resource.
            UrlOpener
                    .from(ParaListActivity.this)
                    .setUrl(getString(R.string.app_link))
                    .open();
        } else if (menuItem.getItemId() == R.id.navigation_view_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // The request code is the same one onActivityResult checks, so coming back from
            // settings recreates this screen.
            intent.putExtra("RECREATE", false);
            startActivityForResult(intent, RequestCodes.getRequestCode("FROM_SETTINGS_REQUEST_CODE"));
        } else if (menuItem.getItemId() == R.id.navigation_view_download_book) {
            BaseApplication.launchActivity(ParaListActivity.this, DownloadBooksActivity.class, false);
        } else if (menuItem.getItemId() == R.id.navigation_view_calculator_zakat) {
            // No action for this item
        } else if (menuItem.getItemId() == R.id.navigation_view_language) {
            // Inflated with no parent because the dialog supplies the container.
            final View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_contents_languages, null);
            final RadioButton urduUtrRadioButton = customLayout.findViewById(R.id.language_urdu_utr_radiobtn);
            final RadioButton englishRadioButton = customLayout.findViewById(R.id.language_english_radiobtn);
            final RadioButton gujaratiRadioButton = customLayout.findViewById(R.id.language_gujarati_radiobtn);
            final RadioButton hindiRadioButton = customLayout.findViewById(R.id.language_hindi_radiobtn);

            final Typeface fontI = LanguageFonts.getFontI();
            // Each radio button's label is styled only where it contains the given string. The
            // size factor differs per button.
            highlightText(englishRadioButton, "\u0627\u0646\u06af\u0644\u0634", fontI, 1.2f);
            highlightText(urduUtrRadioButton, "\u0627\u0631\u062f\u0648", fontI, 1.4f);
            highlightText(hindiRadioButton, "\u06c1\u0646\u062f\u06cc", fontI, 1.2f);
            highlightText(gujaratiRadioButton, "\u06af\u062c\u0631\u0627\u062a\u06cc", fontI, 1.1f);

            // Bind the Views
            final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                    .setView(customLayout)
                    .setNegativeButton("Back", null)
                    .show(); // NOTE: The dialog is stored in a final variable so that dismiss() can be called on the same.

            // English
            customLayout.findViewById(R.id.language_english_radiobtn)
                    .setOnClickListener(v -> onEnglishDownloadClick(dialog, v));

            // Hindi
            customLayout.findViewById(R.id.language_hindi_radiobtn)
                    .setOnClickListener(v -> onHindiDownloadClick(dialog, v));

            // Gujarati
            customLayout.findViewById(R.id.language_gujarati_radiobtn)
                    .setOnClickListener(v -> onGujaratiDownloadClick(dialog, v));

            // Urdu
            customLayout.findViewById(R.id.language_urdu_utr_radiobtn)
                    .setOnClickListener(v -> { });

        } else if (menuItem.getItemId() == R.id.navigation_view_contact) {
            final View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_contents_contact, null);

            // Bind the Views
            customLayout.findViewById(R.id.contact_mail)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When no app can handle the mailto intent, resolveActivity returns
                            // null and a store page for a mail app is opened instead.
                            Intent intent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.fromParts("mailto", getString(R.string.contact_email), null));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(intent, "Send Email..."));
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gm")));
                            }
                        }
                    });

            // The phone entry hands off to callHelpline, which opens the dialer.
            customLayout.findViewById(R.id.contact_phone)
                    .setOnClickListener(v -> callHelpline(v));

            new MaterialAlertDialogBuilder(this)
                    .setView(customLayout)
                    .setNegativeButton("Back", null)
                    .show();

        } else if (menuItem.getItemId() == R.id.navigation_view_share_app) {
            // Shares the text and icon through a chooser, with a progress indicator shown while
            // preparing.
            ShareBuilder.from(this).setChooserTitle("Share Quran Ka Paigaam App")
                    .setSubject("Quran Ka Paigaam Android App")
                    .setText(getString(R.string.share_text))
                    .setResIds(R.drawable.share_icon)
                    .withProgress()
                    .share();

        } else if (menuItem.getItemId() == R.id.navigation_view_about_help) {
            final View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_about_help, null);

            // Bind the Views
            customLayout.findViewById(R.id.dialog_about_help_contact_us)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SENDTO,
                                    Uri.fromParts("mailto", getString(R.string.contact_email), null));
                            try {
                                // The subject is the app name followed by " v" and the installed
                                // versionName.
                                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                                startActivity(Intent.createChooser(intent, "Send Email..."));

                            } catch (ActivityNotFoundException anf) {
                                // The ActivityNotFoundException from startActivity when nothing
                                // can send mail is shown as a toast instead of crashing.
                                Toast.makeText(ParaListActivity.this, "There are no Email clients installed.", Toast.LENGTH_SHORT).show();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    });

            customLayout.findViewById(R.id.dialog_about_help_rate_app)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the app's own link from a string resource with a plain view
                            // intent.
                            Uri uri = Uri.parse(getString(R.string.app_link));
                            Intent rateAppIntent = new Intent();
                            rateAppIntent.setAction(Intent.ACTION_VIEW);
                            rateAppIntent.setData(uri);
                            startActivity(rateAppIntent);
                        }
                    });

            // The installed versionName fills the version label. A lookup failure only logs and
            // leaves the label as laid out.
            try {
                ((TextView) customLayout.findViewById(R.id.dialog_version_text)).setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            new MaterialAlertDialogBuilder(this)
                    .setView(customLayout)
                    .setNegativeButton("Back", null)
                    .show();
        }

        // Closes the drawer after any item, including those that opened a dialog over it.
        DrawerLayout drawer = findViewById(R.id.activity_paras_list);
        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * The English, Hindi and Gujarati handlers all do the same thing: open the book download
     * screen, then dismiss the language dialog so it is gone when the user returns.
     */
    private void onEnglishDownloadClick(AlertDialog dialog, View view) {
        // Opens the book download screen
        BaseApplication.launchActivity(ParaListActivity.this, DownloadBooksActivity.class, false);
        dialog.dismiss();

    }

    private void onHindiDownloadClick(AlertDialog dialog, View view) {
        // Opens the book download screen
        BaseApplication.launchActivity(ParaListActivity.this, DownloadBooksActivity.class, false);
        dialog.dismiss();

    }

    private void onGujaratiDownloadClick(AlertDialog dialog, View view) {
        // Opens the book download screen
        BaseApplication.launchActivity(ParaListActivity.this, DownloadBooksActivity.class, false);
        dialog.dismiss();

    }

    /**
     * Styles only the first occurrence of query in the label. For example, label "ab xyz" with
     * query "xyz" starts at index 3, so both spans cover [3, 6). The size span is skipped when
     * relativeSize is 1.0 or not positive. A null view or a label without the query is left
     * unchanged.
     */
    private void highlightText(TextView textView, String query, Typeface typeface, float relativeSize) {
        if(textView != null) {
            final String languageText = textView.getText().toString();

            if (languageText.contains(query)) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder(languageText);
                spannableString.setSpan(new DiacriticMarkSpan(typeface),
                        languageText.indexOf(query), languageText.indexOf(query) + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (relativeSize != 1.0f && relativeSize > 0.0f)
                    spannableString.setSpan(new RelativeSizeSpan(relativeSize), languageText.indexOf(query),
                            languageText.indexOf(query) + query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(spannableString);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity, running the reverse of any activity transition first.
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Same request code as the one used to start settings. Any result recreates the screen so
        // new settings apply.
        if (requestCode == RequestCodes.getRequestCode("FROM_SETTINGS_REQUEST_CODE")) {
            recreate();
        }
    }
}
