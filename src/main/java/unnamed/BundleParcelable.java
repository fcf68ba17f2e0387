/*
 * Parcelable wrapper that writes its Bundle as field 1 inside an object header, with CREATOR
 * providing the matching Parcelable.Creator.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable extends BaseParcelable {

    public static final Parcelable.Creator<BundleParcelable> CREATOR = new ParcelableCreator(9);
    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle=bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position returned here must be passed to endObjectHeader after all fields are
        // written.
        int objectHeader = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeBundle(dest, 1, this.bundle);
        ParcelWriter.endObjectHeader(dest, objectHeader);
    }
}
