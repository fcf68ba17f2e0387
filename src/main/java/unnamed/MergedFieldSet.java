/*
 * Presents two field/value sources as one set in which fields that compare equal appear once. The
 * constructor packs a slot table into indices, and size and forEachEntry read only the first count
 * slots, resolving each position through getFieldAt across both sources.
 */
package unnamed;

import java.util.Set;

public final class MergedFieldSet extends FieldSetBase {
    public final CrashReporter first;
    public final CrashReporter second;
    public final int[] indices;
    public final int count;

    public MergedFieldSet(CrashReporter first, CrashReporter second) {
        this.first = first;
        this.second = second;
        int totalFields = first.size() + second.size();
        // A cap of 28 keeps the highest repeat bit, 1 << (27 + 4) = 1 << 31, inside an int.
        if (totalFields > 28) {
            Asserts.fail("metadata size too large");
            throw null;
        }
        indices = new int[totalFields];

        // A field whose key bits were all seen before shares the slot of an equal field:
        // repeated fields collect their positions as bits above the low five, others replace it.
        long seenKeys = 0L;
        int seenCount = 0;

        for (int i = 0; i < totalFields; i++) {
            FieldInfo field = getFieldAt(i);
            // The OR works as a quick filter: the equals scan over earlier slots runs only when a
            // field brings no new bits.
            long keys = field.bitmask | seenKeys;
            if (keys == seenKeys) {
                int idx = -1;
                for (int j = 0; j < seenCount; j++) {
                    if (field.equals(getFieldAt(indices[j] & 0x1f))) {
                        idx = j;
                        break;
                    }
                }

                if (idx != -1) {
                    // Example: a repeated field equal to slot 0, seen again at position 2, turns
                    // indices[0] = 0 into 0 | 1 << 6 = 64, while a non-repeated one just makes 2
                    // that slot's position.
                    indices[idx] = field.repeated ? indices[idx] | 1 << i + 4 : i;
                    continue;
                }
            }

            // New bits, or no equal field found, open a fresh slot.
            indices[seenCount++] = i;
            seenKeys = keys;
        }

        count = seenCount;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Set keySet() {
        return new FieldSetView(3, this);
    }

    /**
     * With first.size() 3, index 4 reads second.keyAt(1).
     */
    public final FieldInfo getFieldAt(int index) {
        int firstCount = first.size();
        return index >= firstCount
                ? second.keyAt(index - firstCount)
                : first.keyAt(index);
    }

    @Override
    public void forEachEntry(ValueWriter2 writer, ReaderOptions options) {
        for (int i = 0; i < count; i++) {
            int index = indices[i];
            // The mask drops repeat bits, and non-repeated slots never carry any, so the raw index
            // below is a plain position.
            FieldInfo fi = getFieldAt(index & 0x1f);
            if (!fi.repeated) {
                CrashReporter frameworkMetadata = first;
                int maybeIndex = index;
                int firstCount = frameworkMetadata.size();
                if (maybeIndex >= firstCount) {
                    frameworkMetadata = second;
                    maybeIndex -= firstCount;
                }
                Object value = frameworkMetadata.valueAt(maybeIndex);
                Object castValue = fi.valueClass.cast(value);
                writer.writeValue(fi, castValue, options);
            } else {
                writer.writeRepeated(fi, new RepeatedValues(this, fi, index), options);
            }
        }
    }
}
