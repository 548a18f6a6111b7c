/*
 * Opens the About screen from the application context.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;

public abstract class AboutLauncher {
    /**
     * Starts the About screen from the application context, so it needs no activity.
     */
    public static void launch() {
        Context context = BaseApplication.appContext();
        // A context that is not an activity can start an activity only with
        // FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, AboutActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
