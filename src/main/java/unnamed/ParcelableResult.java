/*
 * Carries an error code, a sign-in result and extra data across Binder, written in ParcelWriter's
 * tagged-field layout and read back through a ParcelableCreator of kind 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableResult extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR;
    public final int errorCode;
    public final SignInResult resultData;
    public final ExtraData extraData;

    public ParcelableResult(final int errorCode, final SignInResult resultData, final ExtraData extraData) {
        this.errorCode = errorCode;
        this.resultData = resultData;
        this.extraData = extraData;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // beginHeader returns the position finishHeader needs to fill in the object's length after
        // fields 1 to 3 are written; the reader must expect these same field ids.
        final int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.errorCode);
        ParcelWriter.writeParcelable(parcel, 2, this.resultData, n);
        ParcelWriter.writeParcelable(parcel, 3, this.extraData, n);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }

    static {
        CREATOR = new ParcelableCreator(1);
    }
}
