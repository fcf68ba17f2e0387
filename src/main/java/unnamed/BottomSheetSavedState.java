/*
 * Carries five bottom sheet settings (peek height, state and three flags) across a parcel round
 * trip. One constructor snapshots them from a BottomSheetBehavior. writeToParcel appends them
 * after the superclass data, and the parcel constructor reads them back in the same order. Both
 * sides must keep that field order and the int encoding of the booleans in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends e {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new d(1);
    public final int peekHeight;
    public final int state;
    public final boolean hideable;
    public final boolean skipCollapsed;
    public final boolean fitToContents;

    public BottomSheetSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        peekHeight = source.readInt();
        state = source.readInt();
        // Booleans travel as ints, and only exactly 1 reads back as true.
        hideable = source.readInt() == 1;
        skipCollapsed = source.readInt() == 1;
        fitToContents = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(peekHeight);
        dest.writeInt(state);
        dest.writeInt(hideable ? 1 : 0);
        dest.writeInt(skipCollapsed ? 1 : 0);
        dest.writeInt(fitToContents ? 1 : 0);
    }

    public BottomSheetSavedState(BottomSheetBehavior<?> behavior) {
        // Starts from the empty superstate, so no parent state is chained in before these fields.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = behavior.N;
        this.state = behavior.e;
        this.hideable = behavior.b;
        this.skipCollapsed = behavior.I;
        this.fitToContents = behavior.J;
    }
}
