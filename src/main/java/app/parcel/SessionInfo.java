/*
 * Parcelable session record holding an active flag, label, mode, level, timestamp and an optional
 * parent. Through the parent field, sessions can nest to any depth. Mode and level are kept in a
 * shifted form: the constructor stores toCode(x) - 1, and the getters apply toCode to the stored
 * value.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionInfo extends y2.a_2 {
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
    private final boolean active;
    private final String label;
    private final int mode;
    private final int level;
    private final long timestamp;
    private final SessionInfo parent;

    SessionInfo(boolean active, String label, int mode, int level, long timestamp, SessionInfo parent) {
        this.active = active;
        this.label = label;
        // For example, if SessionModes.toCode(mode) returns 3, the field holds 2, and getMode
        // later returns SessionModes.toCode(2). Level follows the same pattern with SessionLevels.
        this.mode = SessionModes.toCode(mode) - 1;
        this.level = SessionLevels.toCode(level) - 1;
        this.timestamp = timestamp;
        this.parent = parent;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final SessionInfo getParent() {
        return this.parent;
    }

    public final int getMode() {
        return SessionModes.toCode(this.mode);
    }

    public final int getLevel() {
        return SessionLevels.toCode(this.level);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = y2.b_2.a(dest);
        y2.b_2.g(dest, 1, this.active);
        y2.b_2.F(dest, 2, this.label, false);
        // Fields 3 and 4 are written from the shifted stored values, not from the getter results.
        y2.b_2.u(dest, 3, this.mode);
        y2.b_2.u(dest, 4, this.level);
        y2.b_2.y(dest, 5, this.timestamp);
        // The parent is written as a nested parcelable with the same flags, so each ancestor adds
        // one nested level.
        y2.b_2.D(dest, 6, this.parent, flags, false);
        y2.b_2.b(dest, start);
    }

    public final boolean isActive() {
        return this.active;
    }
}
