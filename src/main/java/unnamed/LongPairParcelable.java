/*
 * Parcelable holding two longs and an int, written as fields 1 to 3 between beginHeader and
 * finishHeader, with the header position carried from start to end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LongPairParcelable extends ParcelableBase {
   public static final Parcelable.Creator<LongPairParcelable> CREATOR = new ParcelableCreator(8);
   public final long firstValue;
   public final int intValue;
   public final long secondValue;

   public LongPairParcelable(long l, int i, long l2) {
      this.firstValue = l;
      this.intValue = i;
      this.secondValue = l2;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = ResourceHelper.beginHeader(parcel, 20293);
      // Each field header gives its id and payload size: 8 bytes for a long, 4 for an int.
      ResourceHelper.writeHeader(parcel, 1, 8);
      parcel.writeLong(this.firstValue);
      ResourceHelper.writeHeader(parcel, 2, 4);
      parcel.writeInt(this.intValue);
      ResourceHelper.writeHeader(parcel, 3, 8);
      parcel.writeLong(this.secondValue);
      ResourceHelper.finishHeader(parcel, header);
   }
}
