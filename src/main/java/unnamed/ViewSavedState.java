/*
 * View saved state that writes three ints after the superclass's own state in the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new StateCreator(19);
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public ViewSavedState(final Parcelable parcelable) {
        super(parcelable);
    }

    public ViewSavedState(Parcel parcel) {
        super(parcel);
        // Reads must follow the write order in writeToParcel, first to third, since a Parcel
        // carries no field names.
        firstValue = parcel.readInt();
        secondValue = parcel.readInt();
        thirdValue = parcel.readInt();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(firstValue);
        parcel.writeInt(secondValue);
        parcel.writeInt(thirdValue);
    }
}
