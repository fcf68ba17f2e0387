/*
 * Saved view state that adds a selected option and an enabled flag to the parent state and
 * restores both from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedPreferenceState extends ParcelableState {
   public static final Parcelable.Creator<SavedPreferenceState> CREATOR = new SavedStateCreator(10);
   public boolean enabled;
   public int selectedOption;

   public SavedPreferenceState(Parcel parcel, ClassLoader loader) {
      super(parcel, loader);
      this.selectedOption = parcel.readInt();
      this.enabled = true;
      // The flag is stored as an int, nonzero meaning enabled, and is read in the same order that
      // writeToParcel writes it.
      if (parcel.readInt() != 0) {
         this.enabled = true;
      } else {
         this.enabled = false;
      }
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      super.writeToParcel(parcel, flags);
      parcel.writeInt(this.selectedOption);
      parcel.writeInt(this.enabled ? 1 : 0);
   }

   public SavedPreferenceState(Parcelable superState) {
      super(superState);
   }
}
