/*
 * Rebuilds a ServiceConfig from a parcel. It first obtains an end offset, then reads field headers
 * until the parcel position reaches it. Each header's field number selects the local it fills: 1
 * name, 2 enabled, 3 trusted, 4 binder, 5 strict, 6 log, 7 nested CacheFlags. These numbers must
 * stay in step with ServiceConfig.writeToParcel.
 */
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.N(parcel);
        String name = null;
        IBinder context = null;

        CacheFlags params = null;

        // Fields missing from the parcel keep these defaults. For example, a parcel carrying only
        // field 1 yields all four flags false and a null binder and params.
        boolean enabledFlag = false;
        boolean trustedFlag = false;
        boolean strictFlag = false;
        boolean logFlag = false;

        while (parcel.dataPosition() < size) {
            int header = SafeParcelReader.E(parcel);
            switch (SafeParcelReader.w(header)) {
                case 1:
                    name = SafeParcelReader.q(parcel, header);
                    break;
                case 2:
                    enabledFlag = SafeParcelReader.x(parcel, header);
                    break;
                case 3:
                    trustedFlag = SafeParcelReader.x(parcel, header);
                    break;
                case 4:
                    context = SafeParcelReader.F(parcel, header);
                    break;
                case 5:
                    strictFlag = SafeParcelReader.x(parcel, header);
                    break;
                case 6:
                    logFlag = SafeParcelReader.x(parcel, header);
                    break;
                case 7:
                    // The nested value is decoded with CacheFlags.CREATOR, so its layout must
                    // match CacheFlags.writeToParcel.
                    params = (CacheFlags) SafeParcelReader.p(parcel, header, CacheFlags.CREATOR);
                    break;
                // Field numbers outside 1 to 7 take this branch instead of failing, so a parcel
                // may carry extra fields.
                default:
                    SafeParcelReader.M(parcel, header);
                    break;
            }
        }
        SafeParcelReader.v(parcel, size);
        return new ServiceConfig(name, enabledFlag, trustedFlag, context, strictFlag, logFlag, params);
    }

    /**
     * Required by Parcelable.Creator. It returns an array of the given length with every slot
     * null.
     */
    @Override
    public final Object[] newArray(int size) {
        return new ServiceConfig[size];
    }
}
