/*
 * Presents a range of a BaseList as its own list: every index is shifted by offset into the
 * backing list, and the range is passed to AdbStatus.checkRange with the backing list's size when
 * built.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ArraySubList extends BaseList implements RandomAccess {
    public final BaseList backingList;
    public final int length;
    public final int offset;

    public ArraySubList(final BaseList delegate, final int fromIndex, final int toIndex) {
        super(0);
        this.backingList = delegate;
        this.offset = fromIndex;
        AdbStatus.checkRange(fromIndex, toIndex, delegate.getSize());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(final int index) {
        final int length = this.length;
        if (index >= 0 && index < length) {
            return this.backingList.get(this.offset + index);
        }
        Asserts.fail(PreferenceHelper.joinValues(index, length, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(final int fromIndex, final int toIndex) {
        AdbStatus.checkRange(fromIndex, toIndex, this.length);
        final BaseList backingList = this.backingList;
        final int offset = this.offset;
        // Offsets are added to this view's own, so a sub-list of a sub-list reads straight from
        // the original backing list; e.g. offset 5 and subList(2, 4) give backing range 7 to 9.
        return new ArraySubList(backingList, fromIndex + offset, offset + toIndex);
    }
}
