/*
 * Saved view state that adds one checked flag, parcelled as a single byte after the superclass
 * state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedStateWithChecked extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedStateWithChecked> CREATOR = new SavedStateCreator(1);
    public boolean checked;

    public SavedStateWithChecked(Parcel in) {
        super(in);
        // Reads after super(in) to mirror the write order in writeToParcel.
        this.checked = in.readByte() != 0;
    }

    public SavedStateWithChecked(Parcelable superState) {
        super(superState);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (this.checked ? 1 : 0));
    }
}
