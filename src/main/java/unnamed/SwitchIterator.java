/*
 * Iterates one of five sources chosen by type: 0 an IndexedList, 1 an Object array, 2 the children
 * of a ViewGroup, 3 the part of a RangeView's slice between start and end, and any other value a
 * PackedTable held by a TableHolder. position counts elements already returned and is the only
 * mutable state; hasNext and next read and advance it, and remove steps it back. Only type 2
 * supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class SwitchIterator implements Iterator {
    public final int type;
    public final Object target;
    public int position;

    public SwitchIterator(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean hasNext() {
        int type = this.type;
        Object source = this.target;
        switch (type) {
            case 0:
                return this.position < ((IndexedList) source).size();
            case 1:
                return this.position < ((Object[]) source).length;
            case 2:
                return this.position < ((ViewGroup) source).getChildCount();
            case 3:
                int current = this.position;
                RangeView rangeView = (RangeView) source;
                // For type 3, position is relative to start; with start 4 and end 7 there are
                // three elements, at slice indexes 4, 5 and 6.
                return current < rangeView.end() - rangeView.start();
            default:
                PackedTable table = (PackedTable) ((TableHolder) source).table;
                return this.position < table.count;
        }
    }

    @Override
    public final Object next() {
        int type = this.type;
        Object result = null;
        Object source = this.target;
        switch (type) {
            case 0:
                if (hasNext()) {
                    result = ((IndexedList) source).get(this.position++);
                } else {
                    IteratorErrors.throwNoSuchElement();
                }
                return result;
            case 1:
                try {
                    // Type 1 relies on the array bounds check: position is incremented first, and
                    // on overflow it is restored and the exception turned into
                    // NoSuchElementException, so repeated calls past the end leave position at the
                    // array length.
                    return ((Object[]) source)[this.position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                // Type 2 increments before checking; past the end getChildAt returns null,
                // position stays advanced and IndexOutOfBoundsException is thrown rather than
                // NoSuchElementException.
                View childAt = ((ViewGroup) source).getChildAt(this.position++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
            case 3:
                int current = this.position;
                RangeView rangeView = (RangeView) source;
                // The bounds are checked again here, and position is written back only after the
                // element has been read.
                if (current < rangeView.end() - rangeView.start()) {
                    int index = rangeView.start() + current;
                    current++;
                    result = rangeView.slice.elements[index];
                    this.position = current;
                } else {
                    IteratorErrors.throwNoSuchElement();
                }
                return result;
            default:
                // This branch does not compare position with count before reading the entry.
                int entry = this.position++;
                PackedTable table = (PackedTable) ((TableHolder) source).table;
                // the low five bits of an entry select the value
                return table.lookup(table.entries[entry] & 0x1f);
        }
    }

    @Override
    public final void remove() {
        int type = this.type;
        Object source = this.target;
        switch (type) {
            case 0:
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                // Removes the child last returned by next and steps position back, so the child
                // that shifts into that index is returned next; after next returns child 2,
                // position 3 becomes 2 and removeViewAt(2) runs.
                int index = this.position - 1;
                this.position = index;
                ((ViewGroup) source).removeViewAt(index);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Here the set becomes the target and the type comes second; position starts at 0, as it does
     * in the other constructors.
     */
    public SwitchIterator(AbstractSet set, int type) {
        this.type = type;
        this.target = set;
        this.position = 0;
    }

    public SwitchIterator(Object[] objects) {
        this.type = 1;
        // getClass makes a null array throw NullPointerException at construction rather than later
        // in hasNext.
        objects.getClass();
        this.target = objects;
    }
}
