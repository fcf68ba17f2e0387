/*
 * One Parcelable creator serves twelve saved-state classes, chosen by the type field fixed at
 * construction: 0 is EmptySavedState, 1 to 10 map to particular SavedState classes, and every
 * other value to PagerSavedState2. Both createFromParcel overloads and newArray switch on the same
 * codes, so a code's read type and array type agree. The one-argument overload passes a null class
 * loader to the state constructors, while the two-argument one forwards the caller's loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the branch in all three methods; for example 6 reads a SliderSavedState and
     * newArray(3) returns a SliderSavedState[3].
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        BaseSavedState state = null;
        switch (i) {
            case 0:
                // Type 0 reads a nested superState first; only a null one yields the shared EMPTY
                // instance, otherwise a warning is logged and state stays null, so the caller gets
                // null.
                Object readParcelable = parcel.readParcelable(null);
                EmptySavedState emptySavedState = EmptySavedState.EMPTY;
                if (readParcelable == null) {
                    state = emptySavedState;
                } else {
                    Logger.warn("superState must be null");
                }
                return state;
            case 1:
                return new ListSavedState(parcel, null);
            case 2:
                return new ViewSavedState(parcel, null);
            case 3:
                return new ScrollSavedState(parcel, null);
            case 4:
                return new CheckSavedState(parcel, null);
            case 5:
                return new TabSavedState(parcel, null);
            case 6:
                return new SliderSavedState(parcel, null);
            case 7:
                return new TextSavedState(parcel, null);
            case 8:
                return new PagerSavedState(parcel, null);
            case 9:
                return new RatingSavedState(parcel, null);
            case 10:
                return new SwitchSavedState(parcel, null);
            default:
                // Reached by every code outside 0 to 10, negative values included.
                return new PagerSavedState2(parcel, null);
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                // Same rule as the one-argument overload, but the nested read uses the caller's
                // class loader.
                Object readParcelable = parcel.readParcelable(classLoader);
                BaseSavedState state;
                if (readParcelable == null) {
                    state = EmptySavedState.EMPTY;
                } else {
                    Logger.warn("superState must be null");
                    state = null;
                }
                return state;
            case 1:
                return new ListSavedState(parcel, classLoader);
            case 2:
                return new ViewSavedState(parcel, classLoader);
            case 3:
                return new ScrollSavedState(parcel, classLoader);
            case 4:
                return new CheckSavedState(parcel, classLoader);
            case 5:
                return new TabSavedState(parcel, classLoader);
            case 6:
                return new SliderSavedState(parcel, classLoader);
            case 7:
                return new TextSavedState(parcel, classLoader);
            case 8:
                return new PagerSavedState(parcel, classLoader);
            case 9:
                return new RatingSavedState(parcel, classLoader);
            case 10:
                return new SwitchSavedState(parcel, classLoader);
            default:
                return new PagerSavedState2(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new EmptySavedState[i];
            case 1:
                return new ListSavedState[i];
            case 2:
                return new ViewSavedState[i];
            case 3:
                return new ScrollSavedState[i];
            case 4:
                return new CheckSavedState[i];
            case 5:
                return new TabSavedState[i];
            case 6:
                return new SliderSavedState[i];
            case 7:
                return new TextSavedState[i];
            case 8:
                return new PagerSavedState[i];
            case 9:
                return new RatingSavedState[i];
            case 10:
                return new SwitchSavedState[i];
            default:
                return new PagerSavedState2[i];
        }
    }
}
