/*
 * Shows the app's label and version name, centred, in a TextView built in code with no layout
 * file.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import app.base.BaseActivity;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setTextSize(20);
        try {
            // The label comes from the application info, and the version from the installed
            // package's info.
            about.setText(getApplicationInfo().loadLabel(getPackageManager()) + "\nVersion "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the stack trace is printed and the view stays blank.
            e.printStackTrace();
        }
        setContentView(about);
    }
}
