/*
 * Parcelable saved state for a pager that stores the current position and the adapter's own saved
 * state after the superclass fields. The parcel constructor and writeToParcel must use the same
 * order: super state, then the position int, then the adapter parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState2 extends EmptySavedState {
    public Parcelable adapterState;
    public ClassLoader classLoader;
    public int position;
    public static final Parcelable.Creator<PagerSavedState2> CREATOR = new ParcelCreator(11);

    public PagerSavedState2(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader is replaced by this class's loader so the nested adapter state can still
        // be unmarshalled; the chosen loader is kept in the field.
        classLoader = classLoader == null ? PagerSavedState2.class.getClassLoader() : classLoader;
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.classLoader = classLoader;
    }

    @Override
    public final String toString() {

        StringBuilder sb =
            new StringBuilder("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        return Prefs.format(sb, this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // Superclass state goes first to match the read order in the parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, flags);
    }

    public PagerSavedState2(Parcelable superState) {
        super(superState);
    }
}
