/*
 * Iterates elements of a two-part field set at positions chosen by a bitmask, casting each to the
 * element type's class. Positions index the first part followed by the second. After each element,
 * the lowest set bit of the remaining mask gives the step to the next position. An exhausted mask
 * sets index to -1, which ends iteration.
 */
package unnamed;

import java.util.Iterator;

public final class PersistentVectorIterator implements Iterator {
    public int bitmask;
    public int index;
    public final MergedFieldSet vector;
    public final FieldInfo elementType;

    public PersistentVectorIterator(MergedFieldSet vector, FieldInfo type, int index) {
        this.vector = vector;
        this.elementType = type;
        this.index = index & 0x1f;
        this.bitmask = index >>> (this.index + 5);
    }

    @Override
    public final boolean hasNext() {
        return this.index >= 0;
    }

    @Override
    public final Object next() {
        int index = this.index;
        MergedFieldSet v = this.vector;
        ErrorLogger a = v.first;
        int size = a.size();
        Object x;
        // With a first part of size 3, index 5 reads element 2 of the second part.
        x = (index >= size ? v.second.get(index - size) : a.get(index));
        x = elementType.elementClass.cast((Object)x);
        int mask = this.bitmask;
        if (mask != 0) {
            // At index 4 with mask 0b100, ntz is 2, so the next index is 7 and the mask becomes 0;
            // the following call then ends iteration.
            int ntz = Integer.numberOfTrailingZeros(mask);
            this.bitmask = (mask >>> (ntz + 1));
            this.index = (index += ntz + 1);
        }
        else {
            this.index = -1;
        }
        return x;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
