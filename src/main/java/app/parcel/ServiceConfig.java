/*
 * Parcelable configuration made of a name, four boolean flags, a Context and a nested CacheFlags.
 * ServiceConfigCreator reads it from a parcel, and writeToParcel writes it back as fields 1 to 7
 * in the same numbering. The Context field arrives as an IBinder and leaves as an IBinder, with
 * the conversion in both directions going through F2 helpers.
 */
package app.parcel;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceConfig extends y2.a_2 {
    public static final Parcelable.Creator<ServiceConfig> CREATOR = new ServiceConfigCreator();
    private final String name;
    private final boolean enabledFlag;
    private final boolean trustedFlag;
    private final Context context;
    private final boolean strictFlag;
    private final boolean logFlag;
    private final CacheFlags params;

    /**
     * Package-private, so instances come from ServiceConfigCreator. The IBinder argument is passed
     * through F2 helpers and the result is stored as a Context.
     */
    ServiceConfig(String name, boolean enabledFlag, boolean trustedFlag, IBinder context, boolean strictFlag, boolean logFlag, CacheFlags params) {
        this.name = name;
        this.enabledFlag = enabledFlag;
        this.trustedFlag = trustedFlag;
        this.context = (Context)F2.c_2.b(F2.b_2.a_2.a(context));
        this.strictFlag = strictFlag;
        this.logFlag = logFlag;
        this.params = params;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        String name = this.name;
        int start = y2.b_2.a(dest);
        y2.b_2.F(dest, 1, name, false);
        y2.b_2.g(dest, 2, this.enabledFlag);
        y2.b_2.g(dest, 3, this.trustedFlag);
        // Field 4 turns the stored Context back into an IBinder through F2.c_2.f, mirroring the
        // constructor.
        y2.b_2.t(dest, 4, (IBinder) F2.c_2.f(this.context), false);
        y2.b_2.g(dest, 5, this.strictFlag);
        y2.b_2.g(dest, 6, this.logFlag);
        // The nested CacheFlags receives the same flags that were passed in here.
        y2.b_2.D(dest, 7, this.params, flags, false);
        y2.b_2.b(dest, start);
    }
}
