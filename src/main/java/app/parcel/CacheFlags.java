/*
 * Parcelable pair of a version number and an enabled flag, written as fields 1 and 2. The writes
 * sit between y2.b_2.a, whose returned start value is handed back to y2.b_2.b at the end.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class CacheFlags extends y2.a_2 {
    public static final Parcelable.Creator<CacheFlags> CREATOR = new CacheFlagsCreator();
    private final int version;
    private final boolean enabled;

    public CacheFlags(final int version, final boolean enabled) {
        this.version = version;
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = y2.b_2.a(dest);
        y2.b_2.u(dest, 1, this.version);
        y2.b_2.g(dest, 2, this.enabled);
        y2.b_2.b(dest, start);
    }
}
