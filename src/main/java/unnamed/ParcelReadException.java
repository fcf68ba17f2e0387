/*
 * Builds a runtime exception whose message adds the parcel's current data position and total data
 * size after the given text.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(String str, Parcel parcel) {
        // The builder is presized from the text length, the 13-character " Parcel: pos=" label,
        // the 6-character " size=" label and the digit counts of both numbers. Appending therefore
        // never grows it.
        super(new StringBuilder(str.length() + 13 + String.valueOf(parcel.dataPosition()).length() + 6 + String.valueOf(parcel.dataSize()).length()).append(str).append(" Parcel: pos=").append(parcel.dataPosition()).append(" size=").append(parcel.dataSize()).toString());
    }
}
