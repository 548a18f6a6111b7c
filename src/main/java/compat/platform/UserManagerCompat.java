/*
 * Reports whether the current user is unlocked by asking the platform UserManager directly, with
 * no check for older API levels.
 */
package compat.platform;

import android.content.Context;
import android.os.UserManager;

public abstract class UserManagerCompat {

    public static boolean isUserUnlocked(final Context context) {
            return UserManagerApi24.isUserUnlocked(context);
    }

    abstract static class UserManagerApi24 {
        static boolean isUserUnlocked(final Context context) {
            final UserManager um = context.getSystemService(UserManager.class);
            return um.isUserUnlocked();
        }
    }
}
