/*
 * Reads a SessionInfo from a parcel. After obtaining an end offset, it reads field headers until
 * the parcel position reaches that offset and assigns each field by its number, 1 to 6, matching
 * SessionInfo.writeToParcel. Other numbers go to the default branch. The collected values are then
 * passed to the package-private SessionInfo constructor.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionInfoCreator implements Parcelable.Creator {
    public SessionInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.N(parcel);
        String label = null;
        SessionInfo parent = null;

        // If field 5 is absent the timestamp stays -1. Other missing fields stay false, 0 or null.
        long timestamp = -1L;

        boolean active = false;
        int mode = 0;
        int level = 0;

        while (parcel.dataPosition() < size) {
            int header = SafeParcelReader.E(parcel);
            switch (SafeParcelReader.w(header)) {
                case 1:
                    active = SafeParcelReader.x(parcel, header);
                    break;
                case 2:
                    label = SafeParcelReader.q(parcel, header);
                    break;
                case 3:
                    mode = SafeParcelReader.G(parcel, header);
                    break;
                case 4:
                    level = SafeParcelReader.G(parcel, header);
                    break;
                case 5:
                    timestamp = SafeParcelReader.I(parcel, header);
                    break;
                case 6:
                    // The parent is decoded with SessionInfo.CREATOR itself, so a chain of parents
                    // is read through one nested call per level.
                    parent = (SessionInfo) SafeParcelReader.p(parcel, header, SessionInfo.CREATOR);
                    break;
                // Unrecognised field numbers are handed off here rather than rejected.
                default:
                    SafeParcelReader.M(parcel, header);
                    break;
            }
        }
        SafeParcelReader.v(parcel, size);
        return new SessionInfo(active, label, mode, level, timestamp, parent);
    }

    /**
     * Required by Parcelable.Creator. It returns an array of the given length with every slot
     * null.
     */
    @Override
    public final Object[] newArray(int size) {
        return new SessionInfo[size];
    }
}
