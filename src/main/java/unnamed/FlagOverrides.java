/*
 * Parcelable list of flag overrides. Equality is value equality over the list, and toString gives
 * a readable form. The parcel writer stores the list as a typed list under field id 2, inside an
 * object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class FlagOverrides extends BaseParcelable {
    public static final Parcelable.Creator<FlagOverrides> CREATOR = new FlagOverrideCreator(0);
    public final List overrides;

    public FlagOverrides(ArrayList arrayList) {
        this.overrides = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Delegates to List.equals, so both element order and element equality matter.
        return (obj instanceof FlagOverrides) && this.overrides.equals(((FlagOverrides) obj).overrides);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FlagOverrides(");
        boolean first = true;
        // Each override appends itself, with a separator only between items: two items give
        // FlagOverrides(a, b), and none give FlagOverrides().
        for (FlagOverride flagOverride : (List<FlagOverride>) this.overrides) {
            if (!first) {
                sb.append(", ");
            }
            flagOverride.appendTo(sb);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position returned here must be passed to finishObjectHeader after the fields
        // are written, which completes the header.
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeTypedList(parcel, 2, this.overrides);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
