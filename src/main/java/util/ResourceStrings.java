/*
 * Looks up a string resource through the application context, so callers need no Context of their
 * own.
 */
package util;

import app.ui.BaseApplication;

public abstract class ResourceStrings {
    public static String getString(int id) {
        return BaseApplication.appContext().getString(id);
    }
}
